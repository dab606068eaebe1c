/*
 * Binds the fullscreen error layout, exposing an error message label and a retry label, after
 * inflating it into a caller's container that then serves as the root. Binding throws a
 * NullPointerException naming whichever of the two IDs is missing first.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewFullscreenErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView retry;

  private ViewFullscreenErrorBinding(@NonNull View rootView, @NonNull TextView error,
      @NonNull TextView retry) {
    this.rootView = rootView;
    this.error = error;
    this.retry = retry;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFullscreenErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views go straight into parent, so bind below searches parent, and the binding's root is
    // the caller's container.
    inflater.inflate(R.layout.view_fullscreen_error, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFullscreenErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      // This is reached only after error was found, so a missing retry on its own is reported by
      // its own ID.
      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      return new ViewFullscreenErrorBinding(rootView, error, retry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
