/*
 * Binds tv_activity_video_player, whose root FrameLayout is also exposed as mainFrame. There are
 * no child lookups, so bind only null-checks and casts. Both inflate overloads route through bind.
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

public final class TvActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public static TvActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached below when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tv_activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private TvActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainFrame) {
    this.rootView = rootView;
    this.mainFrame = mainFrame;
  }

  @NonNull
  public static TvActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // A null view fails here with the message "rootView" before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a FrameLayout; mainFrame and rootView end up
    // as the same object.
    FrameLayout mainFrame = (FrameLayout) rootView;

    return new TvActivityVideoPlayerBinding((FrameLayout) rootView, mainFrame);
  }
}
