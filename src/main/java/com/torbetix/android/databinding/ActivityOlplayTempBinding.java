/*
 * Binds the activity_olplay_temp layout, which holds two FrameLayouts named olplayContent and
 * olplayProgressContainer. inflate builds the tree, and bind finds both FrameLayouts by id. bind
 * throws with the first missing id if either is absent.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ActivityOlplayTempBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout olplayContent;

  @NonNull
  public final FrameLayout olplayProgressContainer;

  private ActivityOlplayTempBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout olplayContent, @NonNull FrameLayout olplayProgressContainer) {
    this.rootView = rootView;
    this.olplayContent = olplayContent;
    this.olplayProgressContainer = olplayProgressContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOlplayTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOlplayTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only sets layout params. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_olplay_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOlplayTempBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.olplayContent;
      FrameLayout olplayContent = ViewBindings.findChildViewById(rootView, id);
      if (olplayContent == null) {
        break missingId;
      }

      // This lookup runs only after olplayContent was found, so when both are missing, only
      // olplayContent is named.
      id = R.id.olplayProgressContainer;
      FrameLayout olplayProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (olplayProgressContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityOlplayTempBinding((ConstraintLayout) rootView, olplayContent,
          olplayProgressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
