/*
 * Holds typed references to six child views of an ongoing-match row: both clubs' logos and scores,
 * a competition logo and a current-time text. inflate attaches the layout's children to the
 * caller's parent and passes that parent to bind, so getRoot returns the parent. bind searches for
 * the views in a fixed order and throws at the first absent one.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewHomeOngoingMatchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView awayClubLogo;

  @NonNull
  public final TextView awayClubScore;

  @NonNull
  public final ImageView competitionLogo;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView homeClubLogo;

  @NonNull
  public final TextView homeClubScore;

  private ViewHomeOngoingMatchBinding(@NonNull View rootView, @NonNull ImageView awayClubLogo,
      @NonNull TextView awayClubScore, @NonNull ImageView competitionLogo,
      @NonNull TextView currentTime, @NonNull ImageView homeClubLogo,
      @NonNull TextView homeClubScore) {
    this.rootView = rootView;
    this.awayClubLogo = awayClubLogo;
    this.awayClubScore = awayClubScore;
    this.competitionLogo = competitionLogo;
    this.currentTime = currentTime;
    this.homeClubLogo = homeClubLogo;
    this.homeClubScore = homeClubScore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeOngoingMatchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not checked at run time, so a null parent fails here by name rather than
    // later inside bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children to parent; the returned view is not kept.
    inflater.inflate(R.layout.view_home_ongoing_match, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHomeOngoingMatchBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // Only six ids are checked here. If home_club_score alone is missing, the five earlier lookups
    // pass, id is left at R.id.home_club_score, and the thrown message names that id.
    missingId: {
      id = R.id.away_club_logo;
      ImageView awayClubLogo = ViewBindings.findChildViewById(rootView, id);
      if (awayClubLogo == null) {
        break missingId;
      }

      id = R.id.away_club_score;
      TextView awayClubScore = ViewBindings.findChildViewById(rootView, id);
      if (awayClubScore == null) {
        break missingId;
      }

      id = R.id.competition_logo;
      ImageView competitionLogo = ViewBindings.findChildViewById(rootView, id);
      if (competitionLogo == null) {
        break missingId;
      }

      id = R.id.current_time;
      // Cast to TextView on assignment; a differently typed view with this id throws
      // ClassCastException.
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.home_club_logo;
      ImageView homeClubLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeClubLogo == null) {
        break missingId;
      }

      id = R.id.home_club_score;
      TextView homeClubScore = ViewBindings.findChildViewById(rootView, id);
      if (homeClubScore == null) {
        break missingId;
      }

      return new ViewHomeOngoingMatchBinding(rootView, awayClubLogo, awayClubScore, competitionLogo,
          currentTime, homeClubLogo, homeClubScore);
    }
    // Resolves the id recorded at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
