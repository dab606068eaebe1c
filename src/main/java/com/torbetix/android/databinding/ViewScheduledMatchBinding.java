/*
 * Binds a scheduled-match layout: two ClubLogoNameView views for the away and home sides, the
 * broadcastersLogoContainer LinearLayout, and TextViews for competitionName, date and time.
 * inflate adds the layout's views into the required parent and binds that parent, so the parent
 * becomes the holder's root. bind looks up the six ids in turn and throws, naming the first one
 * that is absent.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.matches.ClubLogoNameView;

public final class ViewScheduledMatchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ClubLogoNameView awayClubLogoNameView;

  @NonNull
  public final LinearLayout broadcastersLogoContainer;

  @NonNull
  public final TextView competitionName;

  @NonNull
  public final TextView date;

  @NonNull
  public final ClubLogoNameView homeClubLogoNameView;

  @NonNull
  public final TextView time;

  private ViewScheduledMatchBinding(@NonNull View rootView,
      @NonNull ClubLogoNameView awayClubLogoNameView,
      @NonNull LinearLayout broadcastersLogoContainer, @NonNull TextView competitionName,
      @NonNull TextView date, @NonNull ClubLogoNameView homeClubLogoNameView,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.awayClubLogoNameView = awayClubLogoNameView;
    this.broadcastersLogoContainer = broadcastersLogoContainer;
    this.competitionName = competitionName;
    this.date = date;
    this.homeClubLogoNameView = homeClubLogoNameView;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScheduledMatchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the argument name, since both inflation and binding use parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate always attaches to parent, and each call adds another copy of the
    // match views.
    inflater.inflate(R.layout.view_scheduled_match, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewScheduledMatchBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.away_club_logo_name_view;
      // The away and home views share the ClubLogoNameView type and differ only by id, so the id
      // alone decides which side each field holds.
      ClubLogoNameView awayClubLogoNameView = ViewBindings.findChildViewById(rootView, id);
      if (awayClubLogoNameView == null) {
        break missingId;
      }

      id = R.id.broadcasters_logo_container;
      // A view under this id that is not a LinearLayout throws ClassCastException on assignment,
      // not the missing-view exception.
      LinearLayout broadcastersLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (broadcastersLogoContainer == null) {
        break missingId;
      }

      id = R.id.competition_name;
      TextView competitionName = ViewBindings.findChildViewById(rootView, id);
      if (competitionName == null) {
        break missingId;
      }

      // If the first three ids resolve and date does not, id is R.id.date when the block exits and
      // the message names it; home_club_logo_name_view and time are then never checked.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.home_club_logo_name_view;
      ClubLogoNameView homeClubLogoNameView = ViewBindings.findChildViewById(rootView, id);
      if (homeClubLogoNameView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ViewScheduledMatchBinding(rootView, awayClubLogoNameView,
          broadcastersLogoContainer, competitionName, date, homeClubLogoNameView, time);
    }
    // The resource name comes from the id that failed, so the message points at the one view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
