/*
 * Holds typed references to the nine child views of a finished-match row: both clubs' initials,
 * logos and scores, a competition logo, a date and a penalties score. inflate adds the layout's
 * views into the caller's parent and hands that parent to bind, so the parent becomes the root
 * that getRoot returns. bind finds each child by id in a fixed order and builds the holder from
 * all nine, or throws naming the first id it could not find.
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

public final class ViewHomeFinishedMatchBinding implements ViewBinding {
  /**
   * The view the children were found under; after inflate it is the caller's parent rather than a
   * freshly inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView awayClubInitials;

  @NonNull
  public final ImageView awayClubLogo;

  @NonNull
  public final TextView awayClubScore;

  @NonNull
  public final ImageView competitionLogo;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView homeClubInitials;

  @NonNull
  public final ImageView homeClubLogo;

  @NonNull
  public final TextView homeClubScore;

  @NonNull
  public final TextView penaltiesScore;

  private ViewHomeFinishedMatchBinding(@NonNull View rootView, @NonNull TextView awayClubInitials,
      @NonNull ImageView awayClubLogo, @NonNull TextView awayClubScore,
      @NonNull ImageView competitionLogo, @NonNull TextView date,
      @NonNull TextView homeClubInitials, @NonNull ImageView homeClubLogo,
      @NonNull TextView homeClubScore, @NonNull TextView penaltiesScore) {
    this.rootView = rootView;
    this.awayClubInitials = awayClubInitials;
    this.awayClubLogo = awayClubLogo;
    this.awayClubScore = awayClubScore;
    this.competitionLogo = competitionLogo;
    this.date = date;
    this.homeClubInitials = homeClubInitials;
    this.homeClubLogo = homeClubLogo;
    this.homeClubScore = homeClubScore;
    this.penaltiesScore = penaltiesScore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeFinishedMatchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with a message
    // naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the new children to parent, and bind then searches parent itself.
    inflater.inflate(R.layout.view_home_finished_match, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHomeFinishedMatchBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // Each step sets id before searching, so at a break id holds the view that was absent. For
    // example, if only the date view is missing, the first four lookups succeed, id is R.id.date
    // when the break runs, and the message names date; the views already found are dropped.
    missingId: {
      id = R.id.away_club_initials;
      // The result is cast to TextView on assignment, so a view with this id but another type
      // throws ClassCastException instead of reaching the break.
      TextView awayClubInitials = ViewBindings.findChildViewById(rootView, id);
      if (awayClubInitials == null) {
        break missingId;
      }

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

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.home_club_initials;
      TextView homeClubInitials = ViewBindings.findChildViewById(rootView, id);
      if (homeClubInitials == null) {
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

      id = R.id.penalties_score;
      TextView penaltiesScore = ViewBindings.findChildViewById(rootView, id);
      if (penaltiesScore == null) {
        break missingId;
      }

      return new ViewHomeFinishedMatchBinding(rootView, awayClubInitials, awayClubLogo,
          awayClubScore, competitionLogo, date, homeClubInitials, homeClubLogo, homeClubScore,
          penaltiesScore);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
