/*
 * Gives typed access to the dot step item layout: a LinearLayout root holding one required
 * ImageView. The inflate overloads build the tree and pass it to bind. bind finds the ImageView
 * under the root, casts the root and returns a holder whose fields stay fixed for its lifetime.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ItemDotStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dotStep;

  private ItemDotStepBinding(@NonNull LinearLayout rootView, @NonNull ImageView dotStep) {
    this.rootView = rootView;
    this.dotStep = dotStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDotStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so the caller must
    // set them if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDotStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the check below, so a detached inflate with a parent still uses
    // that parent's layout params.
    View root = inflater.inflate(R.layout.item_dot_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDotStepBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.dotStep;
      ImageView dotStep = ViewBindings.findChildViewById(rootView, id);
      if (dotStep == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ItemDotStepBinding((LinearLayout) rootView, dotStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
