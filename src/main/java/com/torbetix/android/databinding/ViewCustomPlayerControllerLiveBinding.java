/*
 * Ties the playback controls of the view_custom_player_controller_live layout to final fields. It
 * differs from the other player controller only in holding a plain View for
 * exo_progress_placeholder where that one holds a DefaultTimeBar. inflate builds a detached
 * LinearLayout root, adds it to a parent only when asked, and then binds that root. bind looks up
 * the five ids in order, fails on the first one missing, and casts the root to LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewCustomPlayerControllerLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  /**
   * Declared as a plain View, so any view class with the exo_progress_placeholder id passes bind
   * without a class cast error.
   */
  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final ImageButton playerFullscreen;

  private ViewCustomPlayerControllerLiveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoPlayPause,
      @NonNull TextView exoPosition, @NonNull View exoProgressPlaceholder,
      @NonNull ImageButton playerFullscreen) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.playerFullscreen = playerFullscreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomPlayerControllerLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root comes back without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomPlayerControllerLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root. parent, if present, is used only
    // to create layout params.
    View root = inflater.inflate(R.layout.view_custom_player_controller_live, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView, so callers must
    // pair attaching with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Only the inflated root is searched, never the parent.
    return bind(root);
  }

  /**
   * Resolves all five controls under rootView and throws, naming the first id it cannot find.
   */
  @NonNull
  public static ViewCustomPlayerControllerLiveBinding bind(@NonNull View rootView) {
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

      // The lookup succeeds for any View, so it fails only when no view with this id exists.
      id = R.id.exo_progress_placeholder;
      View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      id = R.id.playerFullscreen;
      ImageButton playerFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (playerFullscreen == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. Otherwise this cast throws even after every lookup has
      // succeeded.
      return new ViewCustomPlayerControllerLiveBinding((LinearLayout) rootView, exoDuration,
          exoPlayPause, exoPosition, exoProgressPlaceholder, playerFullscreen);
    }
    // Reached only through a break. For example, a missing playerFullscreen produces a message
    // ending in id/playerFullscreen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
