/*
 * Wraps the drop-shadow layout in a binding that exposes only its root, because nothing below the
 * root is looked up by ID. Callers either inflate the layout through one of the two factories or
 * wrap an existing view with bind.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

public final class ViewDropShadowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public static ViewDropShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDropShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the code below does the attaching, which keeps the inflated view as the
    // binding's root; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.view_drop_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDropShadowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewDropShadowBinding(rootView);
  }

  private ViewDropShadowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
