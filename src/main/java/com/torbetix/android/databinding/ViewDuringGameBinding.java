/*
 * Binds the fourteen child views of the during-game layout to final fields, so callers can reach
 * them without repeated lookups. These are the club logos, names and scores, the broadcasters, the
 * stadium, date, time and more. The layout is inflated straight into a caller's container, which
 * then serves as the root, and bind resolves every child under that root. If a required child is
 * absent, binding fails with a NullPointerException naming the first missing resource rather than
 * returning a partial object.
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

public final class ViewDuringGameBinding implements ViewBinding {
  /**
   * This is the container passed to inflate, or whatever view was given to bind; getRoot returns
   * it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView awayClubLogo;

  @NonNull
  public final TextView awayClubName;

  @NonNull
  public final TextView awayClubScore;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView competitionLogo;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView firstBroadcaster;

  @NonNull
  public final ImageView homeClubLogo;

  @NonNull
  public final TextView homeClubName;

  @NonNull
  public final TextView homeClubScore;

  @NonNull
  public final TextView penaltiesScore;

  @NonNull
  public final ImageView secondBroadcaster;

  @NonNull
  public final TextView stadium;

  @NonNull
  public final TextView timeOfGame;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private ViewDuringGameBinding(@NonNull View rootView, @NonNull ImageView awayClubLogo,
      @NonNull TextView awayClubName, @NonNull TextView awayClubScore,
      @NonNull ImageView background, @NonNull ImageView competitionLogo, @NonNull TextView date,
      @NonNull ImageView firstBroadcaster, @NonNull ImageView homeClubLogo,
      @NonNull TextView homeClubName, @NonNull TextView homeClubScore,
      @NonNull TextView penaltiesScore, @NonNull ImageView secondBroadcaster,
      @NonNull TextView stadium, @NonNull TextView timeOfGame) {
    this.rootView = rootView;
    this.awayClubLogo = awayClubLogo;
    this.awayClubName = awayClubName;
    this.awayClubScore = awayClubScore;
    this.background = background;
    this.competitionLogo = competitionLogo;
    this.date = date;
    this.firstBroadcaster = firstBroadcaster;
    this.homeClubLogo = homeClubLogo;
    this.homeClubName = homeClubName;
    this.homeClubScore = homeClubScore;
    this.penaltiesScore = penaltiesScore;
    this.secondBroadcaster = secondBroadcaster;
    this.stadium = stadium;
    this.timeOfGame = timeOfGame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDuringGameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked first because the layout's views are attached to the parent itself and
    // bind uses the parent as root. Without a parent there is nothing to hold them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root adds the inflated views to parent, so the next
    // line searches parent rather than a separate inflated view.
    inflater.inflate(R.layout.view_during_game, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDuringGameBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the resource
    // ID whose lookup just failed.
    int id;
    // Each step assigns id before the lookup and breaks out on null, so reaching the return means
    // all fourteen views were found. Lookups run in this order: if both date and stadium are
    // missing, the error names date.
    missingId: {
      id = R.id.away_club_logo;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view
      // carries the id. The result is cast to the declared type, so a view with the right id but
      // the wrong class throws ClassCastException.
      ImageView awayClubLogo = ViewBindings.findChildViewById(rootView, id);
      if (awayClubLogo == null) {
        break missingId;
      }

      id = R.id.away_club_name;
      TextView awayClubName = ViewBindings.findChildViewById(rootView, id);
      if (awayClubName == null) {
        break missingId;
      }

      id = R.id.away_club_score;
      TextView awayClubScore = ViewBindings.findChildViewById(rootView, id);
      if (awayClubScore == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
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

      id = R.id.first_broadcaster;
      ImageView firstBroadcaster = ViewBindings.findChildViewById(rootView, id);
      if (firstBroadcaster == null) {
        break missingId;
      }

      id = R.id.home_club_logo;
      ImageView homeClubLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeClubLogo == null) {
        break missingId;
      }

      id = R.id.home_club_name;
      TextView homeClubName = ViewBindings.findChildViewById(rootView, id);
      if (homeClubName == null) {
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

      id = R.id.second_broadcaster;
      ImageView secondBroadcaster = ViewBindings.findChildViewById(rootView, id);
      if (secondBroadcaster == null) {
        break missingId;
      }

      id = R.id.stadium;
      TextView stadium = ViewBindings.findChildViewById(rootView, id);
      if (stadium == null) {
        break missingId;
      }

      id = R.id.time_of_game;
      TextView timeOfGame = ViewBindings.findChildViewById(rootView, id);
      if (timeOfGame == null) {
        break missingId;
      }

      return new ViewDuringGameBinding(rootView, awayClubLogo, awayClubName, awayClubScore,
          background, competitionLogo, date, firstBroadcaster, homeClubLogo, homeClubName,
          homeClubScore, penaltiesScore, secondBroadcaster, stadium, timeOfGame);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full package, type and entry name, so the message identifies the missing view in readable
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
