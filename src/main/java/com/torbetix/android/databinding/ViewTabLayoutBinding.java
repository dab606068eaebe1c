/*
 * Binds a tab layout whose single required child is a LinearLayout named container. inflate adds
 * the layout's views into the given parent and binds that parent, so the parent is the root. bind
 * throws, naming container's resource, when that child is absent.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewTabLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  private ViewTabLayoutBinding(@NonNull View rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the argument name, since both the inflation and the bind below use
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so repeated calls add more copies of the
    // container.
    inflater.inflate(R.layout.view_tab_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTabLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ViewTabLayoutBinding(rootView, container);
    }
    // With only one lookup, id here is always R.id.container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
