/*
 * Binds the master_adapter_item_loading layout, whose whole content is a single ProgressBar root
 * with no child references. inflate creates that view, and bind only checks it and casts it.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

public final class MasterAdapterItemLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private MasterAdapterItemLoadingBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static MasterAdapterItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MasterAdapterItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.master_adapter_item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasterAdapterItemLoadingBinding bind(@NonNull View rootView) {
    // The null check comes first, so a null argument is reported as rootView instead of passing
    // through the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view handed in is not a ProgressBar.
    return new MasterAdapterItemLoadingBinding((ProgressBar) rootView);
  }
}
