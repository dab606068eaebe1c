/*
 * Wraps a layout whose only view is a ContentLoadingProgressBar, exposing it both as the root and
 * as progress; the two fields always refer to the same object. bind has no children to look up and
 * only casts the view it is given.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

public final class ViewProgressBinding implements ViewBinding {
  @NonNull
  private final ContentLoadingProgressBar rootView;

  @NonNull
  public final ContentLoadingProgressBar progress;

  private ViewProgressBinding(@NonNull ContentLoadingProgressBar rootView,
      @NonNull ContentLoadingProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ContentLoadingProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressBinding bind(@NonNull View rootView) {
    // Casting null raises no error, so without this check a null root would yield a holder whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    ContentLoadingProgressBar progress = (ContentLoadingProgressBar) rootView;

    return new ViewProgressBinding((ContentLoadingProgressBar) rootView, progress);
  }
}
