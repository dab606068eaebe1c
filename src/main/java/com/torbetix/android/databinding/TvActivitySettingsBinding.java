/*
 * Wraps the tv_activity_settings layout, whose root is itself a LinearLayout, so the same view is
 * exposed both as the root and as mainFragment. Both inflate overloads end in bind, which only
 * null-checks and casts the view it is given.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

public final class TvActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the one cast view to both constructor parameters.
   */
  @NonNull
  public final LinearLayout mainFragment;

  @NonNull
  public static TvActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build the root's layout params and does not attach it; the
    // add happens below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.tv_activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private TvActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainFragment) {
    this.rootView = rootView;
    this.mainFragment = mainFragment;
  }

  @NonNull
  public static TvActivitySettingsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with a ClassCastException.
    LinearLayout mainFragment = (LinearLayout) rootView;

    return new TvActivitySettingsBinding((LinearLayout) rootView, mainFragment);
  }
}
