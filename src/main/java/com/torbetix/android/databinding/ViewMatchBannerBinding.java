/*
 * Wraps the view_match_banner layout: a RelativeLayout root and twelve views beneath it, covering
 * the two team badges and scores, a live group, the date, full time and minute texts, an arrow and
 * a slash. inflate always delegates to bind. bind looks up the twelve ids one after another and
 * returns a binding only when every one resolves. The first id that comes back null ends the
 * search and is named in a NullPointerException.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

/**
 * This class holds all Views of view_match_banner layout
 */
public final class ViewMatchBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView awayScore;

  @NonNull
  public final ImageView awayTeamBadge;

  @NonNull
  public final TextView fullTime;

  @NonNull
  public final TextView homeScore;

  @NonNull
  public final ImageView homeTeamBadge;

  @NonNull
  public final LinearLayout live;

  @NonNull
  public final TextView liveText;

  @NonNull
  public final TextView matchDate;

  @NonNull
  public final LinearLayout matchScore;

  @NonNull
  public final TextView matchSlash;

  @NonNull
  public final TextView minute;

  /**
   * Private and reached only from bind after all twelve lookups succeed, so no field is ever null.
   */
  private ViewMatchBannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView awayScore, @NonNull ImageView awayTeamBadge, @NonNull TextView fullTime,
      @NonNull TextView homeScore, @NonNull ImageView homeTeamBadge, @NonNull LinearLayout live,
      @NonNull TextView liveText, @NonNull TextView matchDate, @NonNull LinearLayout matchScore,
      @NonNull TextView matchSlash, @NonNull TextView minute) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.awayScore = awayScore;
    this.awayTeamBadge = awayTeamBadge;
    this.fullTime = fullTime;
    this.homeScore = homeScore;
    this.homeTeamBadge = homeTeamBadge;
    this.live = live;
    this.liveText = liveText;
    this.matchDate = matchDate;
    this.matchScore = matchScore;
    this.matchSlash = matchSlash;
    this.minute = minute;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMatchBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMatchBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches: parent only informs the root's layout params, and addView attaches
    // it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_match_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMatchBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id, looks it up, then breaks out on null. The block ends in a return,
    // so the code after it runs only for a missing view.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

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

      id = R.id.fullTime;
      TextView fullTime = rootView.findViewById(id);
      if (fullTime == null) {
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

      id = R.id.live;
      // findViewById is generic, so if the view with this id is not a LinearLayout, the assignment
      // throws ClassCastException instead of breaking out.
      LinearLayout live = rootView.findViewById(id);
      if (live == null) {
        break missingId;
      }

      id = R.id.liveText;
      TextView liveText = rootView.findViewById(id);
      if (liveText == null) {
        break missingId;
      }

      // This id is the snake-case match_date while its field is matchDate, so renaming the id in
      // the layout means changing this line.
      id = R.id.match_date;
      TextView matchDate = rootView.findViewById(id);
      if (matchDate == null) {
        break missingId;
      }

      id = R.id.matchScore;
      LinearLayout matchScore = rootView.findViewById(id);
      if (matchScore == null) {
        break missingId;
      }

      id = R.id.matchSlash;
      TextView matchSlash = rootView.findViewById(id);
      if (matchSlash == null) {
        break missingId;
      }

      id = R.id.minute;
      TextView minute = rootView.findViewById(id);
      if (minute == null) {
        break missingId;
      }

      // The root is cast only here, so a root other than a RelativeLayout fails with
      // ClassCastException after every child has been found.
      return new ViewMatchBannerBinding((RelativeLayout) rootView, arrow, awayScore, awayTeamBadge,
          fullTime, homeScore, homeTeamBadge, live, liveText, matchDate, matchScore, matchSlash,
          minute);
    }
    // For example, if minute is the only view absent, eleven lookups succeed and the message names
    // the minute id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
