/*
 * Binds the ten children of the finished-match layout to typed fields. These are two
 * ClubLogoNameView club views, the two scores with their separator, penalties, the competition
 * name, date and time, and a replay button with its divider. Callers either inflate the layout
 * into an existing container, which becomes the root, or bind an existing view. bind resolves each
 * child in a fixed order and throws a NullPointerException naming the first ID it cannot find, so
 * a binding is never half-filled.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.matches.ClubLogoNameView;

public final class ViewFinishedMatchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ClubLogoNameView awayClubLogoNameView;

  @NonNull
  public final TextView awayScore;

  @NonNull
  public final TextView competitionName;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ClubLogoNameView homeClubLogoNameView;

  @NonNull
  public final TextView homeScore;

  @NonNull
  public final TextView penalties;

  /**
   * Typed as AppCompatTextView, so the view with this id must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView replayButton;

  /**
   * Held as a plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View replayDivider;

  @NonNull
  public final ImageView scoreSeparator;

  private ViewFinishedMatchBinding(@NonNull View rootView,
      @NonNull ClubLogoNameView awayClubLogoNameView, @NonNull TextView awayScore,
      @NonNull TextView competitionName, @NonNull TextView dateTime,
      @NonNull ClubLogoNameView homeClubLogoNameView, @NonNull TextView homeScore,
      @NonNull TextView penalties, @NonNull AppCompatTextView replayButton,
      @NonNull View replayDivider, @NonNull ImageView scoreSeparator) {
    this.rootView = rootView;
    this.awayClubLogoNameView = awayClubLogoNameView;
    this.awayScore = awayScore;
    this.competitionName = competitionName;
    this.dateTime = dateTime;
    this.homeClubLogoNameView = homeClubLogoNameView;
    this.homeScore = homeScore;
    this.penalties = penalties;
    this.replayButton = replayButton;
    this.replayDivider = replayDivider;
    this.scoreSeparator = scoreSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFinishedMatchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // inflate attaches the layout to parent, so a null parent is rejected before inflation rather
    // than producing a binding with no root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_finished_match, parent);
    // The binding's root is parent itself, so getRoot returns the caller's container and not a
    // separate inflated view.
    return bind(parent);
  }

  @NonNull
  public static ViewFinishedMatchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order and the block breaks at the first null. If home_score and
    // penalties are both missing, home_score is the one reported.
    missingId: {
      id = R.id.away_club_logo_name_view;
      ClubLogoNameView awayClubLogoNameView = ViewBindings.findChildViewById(rootView, id);
      if (awayClubLogoNameView == null) {
        break missingId;
      }

      id = R.id.away_score;
      TextView awayScore = ViewBindings.findChildViewById(rootView, id);
      if (awayScore == null) {
        break missingId;
      }

      id = R.id.competition_name;
      TextView competitionName = ViewBindings.findChildViewById(rootView, id);
      if (competitionName == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.home_club_logo_name_view;
      ClubLogoNameView homeClubLogoNameView = ViewBindings.findChildViewById(rootView, id);
      if (homeClubLogoNameView == null) {
        break missingId;
      }

      id = R.id.home_score;
      TextView homeScore = ViewBindings.findChildViewById(rootView, id);
      if (homeScore == null) {
        break missingId;
      }

      id = R.id.penalties;
      TextView penalties = ViewBindings.findChildViewById(rootView, id);
      if (penalties == null) {
        break missingId;
      }

      id = R.id.replay_button;
      AppCompatTextView replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.replay_divider;
      View replayDivider = ViewBindings.findChildViewById(rootView, id);
      if (replayDivider == null) {
        break missingId;
      }

      id = R.id.score_separator;
      ImageView scoreSeparator = ViewBindings.findChildViewById(rootView, id);
      if (scoreSeparator == null) {
        break missingId;
      }

      return new ViewFinishedMatchBinding(rootView, awayClubLogoNameView, awayScore, competitionName,
          dateTime, homeClubLogoNameView, homeScore, penalties, replayButton, replayDivider,
          scoreSeparator);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
