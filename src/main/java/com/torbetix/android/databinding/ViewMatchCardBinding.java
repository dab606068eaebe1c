/*
 * Wraps the match card layout so callers reach its views through seventeen typed final fields
 * instead of repeated lookups; one of those fields is the root itself. Both inflate overloads
 * build the view tree from the view_match_card layout and hand it to bind. bind resolves each of
 * the sixteen child views by ID and constructs the binding only when all of them are found. The
 * private constructor just stores what bind resolved, so every instance holds non-null references
 * into one inflated tree. getRoot returns the outer LinearLayout, which is also exposed as
 * cardMatchLayout.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

public final class ViewMatchCardBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot to meet the ViewBinding contract; bind stores this
   * same object in cardMatchLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView awayScore;

  @NonNull
  public final ImageView awayTeamBadge;

  @NonNull
  public final TextView awayTeamName;

  @NonNull
  public final Button buyTickets;

  /**
   * Not a looked-up child: bind assigns the root layout itself here, so this field and getRoot
   * return the same view.
   */
  @NonNull
  public final LinearLayout cardMatchLayout;

  @NonNull
  public final TextView currentMinute;

  @NonNull
  public final TextView fullTime;

  @NonNull
  public final Button groupamaStadiumApp;

  @NonNull
  public final TextView homeScore;

  @NonNull
  public final ImageView homeTeamBadge;

  @NonNull
  public final TextView homeTeamName;

  @NonNull
  public final LinearLayout live;

  @NonNull
  public final TextView liveText;

  @NonNull
  public final TextView matchDate;

  @NonNull
  public final TextView matchTime;

  @NonNull
  public final Button reviewTheMatch;

  @NonNull
  public final LinearLayout scoreboard;

  /**
   * Only bind calls this, so every argument has already been checked for null before the binding
   * exists.
   */
  private ViewMatchCardBinding(@NonNull LinearLayout rootView, @NonNull TextView awayScore,
      @NonNull ImageView awayTeamBadge, @NonNull TextView awayTeamName, @NonNull Button buyTickets,
      @NonNull LinearLayout cardMatchLayout, @NonNull TextView currentMinute,
      @NonNull TextView fullTime, @NonNull Button groupamaStadiumApp, @NonNull TextView homeScore,
      @NonNull ImageView homeTeamBadge, @NonNull TextView homeTeamName, @NonNull LinearLayout live,
      @NonNull TextView liveText, @NonNull TextView matchDate, @NonNull TextView matchTime,
      @NonNull Button reviewTheMatch, @NonNull LinearLayout scoreboard) {
    this.rootView = rootView;
    this.awayScore = awayScore;
    this.awayTeamBadge = awayTeamBadge;
    this.awayTeamName = awayTeamName;
    this.buyTickets = buyTickets;
    this.cardMatchLayout = cardMatchLayout;
    this.currentMinute = currentMinute;
    this.fullTime = fullTime;
    this.groupamaStadiumApp = groupamaStadiumApp;
    this.homeScore = homeScore;
    this.homeTeamBadge = homeTeamBadge;
    this.homeTeamName = homeTeamName;
    this.live = live;
    this.liveText = liveText;
    this.matchDate = matchDate;
    this.matchTime = matchTime;
    this.reviewTheMatch = reviewTheMatch;
    this.scoreboard = scoreboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMatchCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMatchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from parent
    // while the tree stays detached until the explicit addView below.
    View root = inflater.inflate(R.layout.view_match_card, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMatchCardBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID just tried; e.g. if awayScore and awayTeamBadge resolve but awayTeamName does
    // not, id is R.id.awayTeamName when the throw runs.
    missingId: {
      id = R.id.awayScore;
      TextView awayScore = rootView.findViewById(id);
      if (awayScore == null) {
        break missingId;
      }

      id = R.id.awayTeamBadge;
      ImageView awayTeamBadge = rootView.findViewById(id);
      if (awayTeamBadge == null) {
        break missingId;
      }

      id = R.id.awayTeamName;
      TextView awayTeamName = rootView.findViewById(id);
      if (awayTeamName == null) {
        break missingId;
      }

      id = R.id.buyTickets;
      Button buyTickets = rootView.findViewById(id);
      if (buyTickets == null) {
        break missingId;
      }

      // The root fills this slot with no lookup and no id update; a root that is not a
      // LinearLayout fails here with ClassCastException, after the first four lookups, rather than
      // with the missing-view error.
      LinearLayout cardMatchLayout = (LinearLayout) rootView;

      id = R.id.currentMinute;
      TextView currentMinute = rootView.findViewById(id);
      if (currentMinute == null) {
        break missingId;
      }

      id = R.id.fullTime;
      TextView fullTime = rootView.findViewById(id);
      if (fullTime == null) {
        break missingId;
      }

      id = R.id.groupamaStadiumApp;
      Button groupamaStadiumApp = rootView.findViewById(id);
      if (groupamaStadiumApp == null) {
        break missingId;
      }

      id = R.id.homeScore;
      TextView homeScore = rootView.findViewById(id);
      if (homeScore == null) {
        break missingId;
      }

      id = R.id.homeTeamBadge;
      ImageView homeTeamBadge = rootView.findViewById(id);
      if (homeTeamBadge == null) {
        break missingId;
      }

      id = R.id.homeTeamName;
      TextView homeTeamName = rootView.findViewById(id);
      if (homeTeamName == null) {
        break missingId;
      }

      id = R.id.live;
      LinearLayout live = rootView.findViewById(id);
      if (live == null) {
        break missingId;
      }

      id = R.id.liveText;
      TextView liveText = rootView.findViewById(id);
      if (liveText == null) {
        break missingId;
      }

      id = R.id.matchDate;
      TextView matchDate = rootView.findViewById(id);
      if (matchDate == null) {
        break missingId;
      }

      id = R.id.matchTime;
      TextView matchTime = rootView.findViewById(id);
      if (matchTime == null) {
        break missingId;
      }

      id = R.id.reviewTheMatch;
      Button reviewTheMatch = rootView.findViewById(id);
      if (reviewTheMatch == null) {
        break missingId;
      }

      id = R.id.scoreboard;
      LinearLayout scoreboard = rootView.findViewById(id);
      if (scoreboard == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views.
      return new ViewMatchCardBinding((LinearLayout) rootView, awayScore, awayTeamBadge,
          awayTeamName, buyTickets, cardMatchLayout, currentMinute, fullTime, groupamaStadiumApp,
          homeScore, homeTeamBadge, homeTeamName, live, liveText, matchDate, matchTime,
          reviewTheMatch, scoreboard);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
