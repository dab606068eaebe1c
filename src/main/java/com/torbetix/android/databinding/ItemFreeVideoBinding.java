/*
 * Wraps the free video item layout, whose LinearLayout root has no required children. The inflate
 * overloads create the tree and pass it to bind, which performs only a null check and a cast
 * before building the holder.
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

public final class ItemFreeVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemFreeVideoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_free_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreeVideoBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation, and it reports the name
    // "rootView" rather than a resource ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ItemFreeVideoBinding((LinearLayout) rootView);
  }
}
