/*
 * Ties the playback controls of the view_custom_player_controller layout to final fields: two time
 * TextViews, a play/pause ImageButton, a media3 DefaultTimeBar and a fullscreen ImageButton.
 * Unlike the parent-based bindings above, inflate builds a standalone LinearLayout root and
 * attaches it to a parent only on request, then passes that root to bind. bind checks for all five
 * views in a fixed order and casts the root to LinearLayout.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewCustomPlayerControllerBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns the layout's root without a cast. bind requires the
   * root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton playerFullscreen;

  private ViewCustomPlayerControllerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoPlayPause,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull ImageButton playerFullscreen) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.playerFullscreen = playerFullscreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and has no layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, when given, only supplies layout params and the returned
    // view is the layout's own root. Attaching happens separately below.
    View root = inflater.inflate(R.layout.view_custom_player_controller, parent, false);
    // Requires a non-null parent when attachToParent is true. With a null parent, addView would
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root itself, so the lookups cover only this layout's views.
    return bind(root);
  }

  /**
   * Finds all five controls under rootView and throws, naming the first id that is absent.
   */
  @NonNull
  public static ViewCustomPlayerControllerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // Must be a media3 DefaultTimeBar. Any other view class with this id fails with a
      // ClassCastException.
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.playerFullscreen;
      ImageButton playerFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (playerFullscreen == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a LinearLayout, even when all five
      // children were found.
      return new ViewCustomPlayerControllerBinding((LinearLayout) rootView, exoDuration,
          exoPlayPause, exoPosition, exoProgress, playerFullscreen);
    }
    // id holds the failed lookup. For example, a layout without exo_progress produces a message
    // ending in id/exo_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
