/*
 * Holds typed references to four child views of a scheduled-match row: both club logos, a
 * competition logo and a date-time text. inflate attaches the layout's children to the caller's
 * parent and binds that parent as the root; bind finds the four views in a fixed order or throws
 * naming the first missing id.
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

public final class ViewHomeScheduledMatchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView awayClubLogo;

  @NonNull
  public final ImageView competitionLogo;

  /**
   * The only TextView here; the three other children are cast to ImageView in bind.
   */
  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView homeClubLogo;

  private ViewHomeScheduledMatchBinding(@NonNull View rootView, @NonNull ImageView awayClubLogo,
      @NonNull ImageView competitionLogo, @NonNull TextView dateTime,
      @NonNull ImageView homeClubLogo) {
    this.rootView = rootView;
    this.awayClubLogo = awayClubLogo;
    this.competitionLogo = competitionLogo;
    this.dateTime = dateTime;
    this.homeClubLogo = homeClubLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeScheduledMatchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards at run time, since @NonNull alone does not stop a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_home_scheduled_match, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHomeScheduledMatchBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // id tracks the view being sought. If only date_time is missing, the two lookups before it
    // succeed and the exception names date_time.
    missingId: {
      id = R.id.away_club_logo;
      ImageView awayClubLogo = ViewBindings.findChildViewById(rootView, id);
      if (awayClubLogo == null) {
        break missingId;
      }

      id = R.id.competition_logo;
      ImageView competitionLogo = ViewBindings.findChildViewById(rootView, id);
      if (competitionLogo == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.home_club_logo;
      ImageView homeClubLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeClubLogo == null) {
        break missingId;
      }

      return new ViewHomeScheduledMatchBinding(rootView, awayClubLogo, competitionLogo, dateTime,
          homeClubLogo);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
