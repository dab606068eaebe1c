/*
 * Binds a ranking row of twelve views under the root: TextViews for clubName, index, points and
 * the football stats, an ImageView logo, the results and football_stats LinearLayouts, and
 * OL_ranking as a plain View. inflate needs a parent, adds the layout's views directly into it and
 * binds that parent, so the holder's root is the caller's container. bind tries each id in a fixed
 * order and throws, naming the first one it cannot resolve, so a holder exists only when all
 * twelve views are present.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewRankingItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as View, so any widget under that id is accepted and callers get only View methods.
   */
  @NonNull
  public final View OLRanking;

  @NonNull
  public final TextView clubName;

  @NonNull
  public final TextView footballGoalAverage;

  @NonNull
  public final TextView footballLosses;

  @NonNull
  public final LinearLayout footballStats;

  @NonNull
  public final TextView footballTies;

  @NonNull
  public final TextView footballWins;

  @NonNull
  public final TextView index;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView playedFootballGames;

  @NonNull
  public final TextView points;

  @NonNull
  public final LinearLayout results;

  private ViewRankingItemBinding(@NonNull View rootView, @NonNull View OLRanking,
      @NonNull TextView clubName, @NonNull TextView footballGoalAverage,
      @NonNull TextView footballLosses, @NonNull LinearLayout footballStats,
      @NonNull TextView footballTies, @NonNull TextView footballWins, @NonNull TextView index,
      @NonNull ImageView logo, @NonNull TextView playedFootballGames, @NonNull TextView points,
      @NonNull LinearLayout results) {
    this.rootView = rootView;
    this.OLRanking = OLRanking;
    this.clubName = clubName;
    this.footballGoalAverage = footballGoalAverage;
    this.footballLosses = footballLosses;
    this.footballStats = footballStats;
    this.footballTies = footballTies;
    this.footballWins = footballWins;
    this.index = index;
    this.logo = logo;
    this.playedFootballGames = playedFootballGames;
    this.points = points;
    this.results = results;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRankingItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the argument name, since both the inflation and the bind below use
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent with no opt-out; calling inflate twice on the same parent adds a second
    // set of these views to it.
    inflater.inflate(R.layout.view_ranking_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRankingItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      // The twelve checks run in sequence. A layout missing only logo passes the first eight
      // lookups, leaves id at R.id.logo and reports that name; later ids such as points and
      // results are never tried.
      id = R.id.OL_ranking;
      View OLRanking = ViewBindings.findChildViewById(rootView, id);
      if (OLRanking == null) {
        break missingId;
      }

      id = R.id.club_name;
      // The lookup result is cast to TextView on assignment, so a view of another type under this
      // id throws ClassCastException, not the missing-view exception.
      TextView clubName = ViewBindings.findChildViewById(rootView, id);
      if (clubName == null) {
        break missingId;
      }

      id = R.id.football_goal_average;
      TextView footballGoalAverage = ViewBindings.findChildViewById(rootView, id);
      if (footballGoalAverage == null) {
        break missingId;
      }

      id = R.id.football_losses;
      TextView footballLosses = ViewBindings.findChildViewById(rootView, id);
      if (footballLosses == null) {
        break missingId;
      }

      id = R.id.football_stats;
      LinearLayout footballStats = ViewBindings.findChildViewById(rootView, id);
      if (footballStats == null) {
        break missingId;
      }

      id = R.id.football_ties;
      TextView footballTies = ViewBindings.findChildViewById(rootView, id);
      if (footballTies == null) {
        break missingId;
      }

      id = R.id.football_wins;
      TextView footballWins = ViewBindings.findChildViewById(rootView, id);
      if (footballWins == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.played_football_games;
      TextView playedFootballGames = ViewBindings.findChildViewById(rootView, id);
      if (playedFootballGames == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.results;
      LinearLayout results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      return new ViewRankingItemBinding(rootView, OLRanking, clubName, footballGoalAverage,
          footballLosses, footballStats, footballTies, footballWins, index, logo,
          playedFootballGames, points, results);
    }
    // getResourceName gives the package:type/entry form, so the message carries a readable
    // resource name instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
