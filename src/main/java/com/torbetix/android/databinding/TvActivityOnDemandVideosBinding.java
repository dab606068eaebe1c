/*
 * Binds the tv_activity_on_demand_videos layout, whose FrameLayout root is also exposed as
 * mainFrame, so both references point at one view. inflate builds the tree, and bind checks the
 * argument and then casts it once for each reference.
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

public final class TvActivityOnDemandVideosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object getRoot() returns, so views placed into mainFrame go directly into the
   * root.
   */
  @NonNull
  public final FrameLayout mainFrame;

  private TvActivityOnDemandVideosBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainFrame) {
    this.rootView = rootView;
    this.mainFrame = mainFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityOnDemandVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityOnDemandVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; attachToParent decides below, and when
    // true it needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_activity_on_demand_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityOnDemandVideosBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id lookup because mainFrame is the root itself, so bind can fail only on a null
    // argument or a root that is not a FrameLayout.
    FrameLayout mainFrame = (FrameLayout) rootView;

    return new TvActivityOnDemandVideosBinding((FrameLayout) rootView, mainFrame);
  }
}
