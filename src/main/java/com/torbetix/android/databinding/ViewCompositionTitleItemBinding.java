/*
 * Ties two TextViews from the view_composition_title_item layout to final fields. inflate attaches
 * the layout into a given parent and binds the parent, which becomes the root. bind looks up
 * away_team before home_team and throws, naming the first one that is missing.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewCompositionTitleItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView awayTeam;

  @NonNull
  public final TextView homeTeam;

  private ViewCompositionTitleItemBinding(@NonNull View rootView, @NonNull TextView awayTeam,
      @NonNull TextView homeTeam) {
    this.rootView = rootView;
    this.awayTeam = awayTeam;
    this.homeTeam = homeTeam;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up both TextViews under rootView. If away_team is absent, that id is reported even when
   * home_team is also absent.
   */
  @NonNull
  public static ViewCompositionTitleItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.away_team;
      // A view with this id that is not a TextView causes a ClassCastException here instead of the
      // missing-view error.
      TextView awayTeam = ViewBindings.findChildViewById(rootView, id);
      if (awayTeam == null) {
        break missingId;
      }

      id = R.id.home_team;
      TextView homeTeam = ViewBindings.findChildViewById(rootView, id);
      if (homeTeam == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new ViewCompositionTitleItemBinding(rootView, awayTeam, homeTeam);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCompositionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" on null, since @NonNull is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent attaches the content, so parent is what bind receives.
    inflater.inflate(R.layout.view_composition_title_item, parent);
    return bind(parent);
  }
}
