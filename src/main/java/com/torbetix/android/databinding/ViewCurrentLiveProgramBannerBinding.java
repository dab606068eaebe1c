/*
 * Ties the TextView of the view_current_live_program_banner layout to a final field. inflate
 * attaches the layout into a given parent and binds that parent, so the parent is the root. bind
 * has one lookup, and a missing title raises an error naming it.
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

public final class ViewCurrentLiveProgramBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  private ViewCurrentLiveProgramBannerBinding(@NonNull View rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Builds the binding only if a title view exists under rootView. Otherwise it throws.
   */
  @NonNull
  public static ViewCurrentLiveProgramBannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewCurrentLiveProgramBannerBinding(rootView, title);
    }
    // With a single lookup, id can only be the title id at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCurrentLiveProgramBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, because the @NonNull annotation does not stop a null argument at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_current_live_program_banner, parent);
    // parent receives the inflated views and is then bound as the root.
    return bind(parent);
  }
}
