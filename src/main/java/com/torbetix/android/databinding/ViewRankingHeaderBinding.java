/*
 * Binds the ranking header layout's seven views: six TextViews and the football_stats
 * LinearLayout. inflate requires a parent, adds the layout's views straight into it and then binds
 * that parent, so the returned root is the parent passed in. bind resolves each id under the given
 * root in a fixed order and throws, naming the first one it cannot find.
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

public final class ViewRankingHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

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
  public final TextView playedFootballGames;

  @NonNull
  public final TextView points;

  private ViewRankingHeaderBinding(@NonNull View rootView, @NonNull TextView footballGoalAverage,
      @NonNull TextView footballLosses, @NonNull LinearLayout footballStats,
      @NonNull TextView footballTies, @NonNull TextView footballWins,
      @NonNull TextView playedFootballGames, @NonNull TextView points) {
    this.rootView = rootView;
    this.footballGoalAverage = footballGoalAverage;
    this.footballLosses = footballLosses;
    this.footballStats = footballStats;
    this.footballTies = footballTies;
    this.footballWins = footballWins;
    this.playedFootballGames = playedFootballGames;
    this.points = points;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRankingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the argument name, since both the inflate call and the bind below depend
    // on a real parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so there is no attachToParent choice
    // here; every call adds another set of these views to the caller's container.
    inflater.inflate(R.layout.view_ranking_header, parent);
    // Binding parent means the lookups cover all of parent's children, not only the views just
    // added.
    return bind(parent);
  }

  @NonNull
  public static ViewRankingHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      // Lookups run from football_goal_average to points. If the first five are found but
      // played_football_games is not, id holds R.id.played_football_games when the block is left,
      // and that name is reported.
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

      // When reached through inflate, rootView is the caller's parent, so that is what getRoot
      // returns.
      return new ViewRankingHeaderBinding(rootView, footballGoalAverage, footballLosses,
          footballStats, footballTies, footballWins, playedFootballGames, points);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
