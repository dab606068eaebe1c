/*
 * Binds the activity_olplay_video_list layout. inflate creates the tree and passes its root to
 * bind, which finds the single FrameLayout by id and stores it with the ConstraintLayout root in a
 * holder whose fields are final.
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

public final class ActivityOlplayVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout olplayVideoListContent;

  private ActivityOlplayVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout olplayVideoListContent) {
    this.rootView = rootView;
    this.olplayVideoListContent = olplayVideoListContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOlplayVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOlplayVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attaching is done separately below.
    // attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_olplay_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOlplayVideoListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The only required child; if it is absent, the block is left by break and the exception
      // names this id.
      id = R.id.olplayVideoListContent;
      FrameLayout olplayVideoListContent = ViewBindings.findChildViewById(rootView, id);
      if (olplayVideoListContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityOlplayVideoListBinding((ConstraintLayout) rootView,
          olplayVideoListContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
