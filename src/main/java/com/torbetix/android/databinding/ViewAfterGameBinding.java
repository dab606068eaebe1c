/*
 * Binds view_after_game by inflating its views directly into a caller-given parent, which then
 * serves as the root. bind looks up fifteen required image and text views under that root in a
 * fixed order. Any missing view aborts with an exception naming its id, so a binding only exists
 * when every view was found. inflate needs a non-null parent, since it adds the layout's views
 * there before binding.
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

public final class ViewAfterGameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Each public field below is resolved once in bind and cannot be null afterwards; bind throws
   * rather than leave a field unset.
   */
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
  public final TextView day;

  @NonNull
  public final ImageView firstBroadcaster;

  @NonNull
  public final ImageView homeClubLogo;

  @NonNull
  public final TextView homeClubName;

  @NonNull
  public final TextView homeClubScore;

  /**
   * penaltiesScore and replay are required as strictly as the club scores; a layout without either
   * of them fails in bind.
   */
  @NonNull
  public final TextView penaltiesScore;

  @NonNull
  public final TextView replay;

  @NonNull
  public final ImageView secondBroadcaster;

  @NonNull
  public final TextView stadium;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private ViewAfterGameBinding(@NonNull View rootView, @NonNull ImageView awayClubLogo,
      @NonNull TextView awayClubName, @NonNull TextView awayClubScore,
      @NonNull ImageView background, @NonNull ImageView competitionLogo, @NonNull TextView date,
      @NonNull TextView day, @NonNull ImageView firstBroadcaster, @NonNull ImageView homeClubLogo,
      @NonNull TextView homeClubName, @NonNull TextView homeClubScore,
      @NonNull TextView penaltiesScore, @NonNull TextView replay,
      @NonNull ImageView secondBroadcaster, @NonNull TextView stadium) {
    this.rootView = rootView;
    this.awayClubLogo = awayClubLogo;
    this.awayClubName = awayClubName;
    this.awayClubScore = awayClubScore;
    this.background = background;
    this.competitionLogo = competitionLogo;
    this.date = date;
    this.day = day;
    this.firstBroadcaster = firstBroadcaster;
    this.homeClubLogo = homeClubLogo;
    this.homeClubName = homeClubName;
    this.homeClubScore = homeClubScore;
    this.penaltiesScore = penaltiesScore;
    this.replay = replay;
    this.secondBroadcaster = secondBroadcaster;
    this.stadium = stadium;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAfterGameBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in the alphabetical order of the field names, and that order decides which id
      // is reported: if both day and stadium are missing, the error names day.
      id = R.id.away_club_logo;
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

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      // firstBroadcaster and secondBroadcaster have separate ids, and both must be present.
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

      id = R.id.replay;
      TextView replay = ViewBindings.findChildViewById(rootView, id);
      if (replay == null) {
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

      // Reached only after all fifteen lookups succeed.
      return new ViewAfterGameBinding(rootView, awayClubLogo, awayClubName, awayClubScore,
          background, competitionLogo, date, day, firstBroadcaster, homeClubLogo, homeClubName,
          homeClubScore, penaltiesScore, replay, secondBroadcaster, stadium);
    }
    // id still holds the lookup that failed, and it is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAfterGameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent, so bind searches parent and parent becomes the root.
    inflater.inflate(R.layout.view_after_game, parent);
    return ViewAfterGameBinding.bind(parent);
  }
}
