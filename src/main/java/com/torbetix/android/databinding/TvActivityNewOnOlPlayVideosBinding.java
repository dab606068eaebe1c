/*
 * Binds the tv_activity_new_on_ol_play_videos layout and exposes just its FrameLayout root, with
 * no child references. inflate creates the tree, and bind checks it and casts it.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

public final class TvActivityNewOnOlPlayVideosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TvActivityNewOnOlPlayVideosBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityNewOnOlPlayVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityNewOnOlPlayVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply correct layout params
    // without adding the view; the view is added below only when asked.
    View root = inflater.inflate(R.layout.tv_activity_new_on_ol_play_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityNewOnOlPlayVideosBinding bind(@NonNull View rootView) {
    // A null argument is rejected with a message naming rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TvActivityNewOnOlPlayVideosBinding((FrameLayout) rootView);
  }
}
