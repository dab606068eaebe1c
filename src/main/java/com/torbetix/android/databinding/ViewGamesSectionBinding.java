/*
 * Binds the games section layout, which must contain a ViewPager2 with the pager id, after
 * inflating it into a caller's container that becomes the binding's root. If the pager is absent,
 * bind throws a NullPointerException carrying the pager's resource name.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.torbetix.android.R;

public final class ViewGamesSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager2 pager;

  private ViewGamesSectionBinding(@NonNull View rootView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGamesSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent receives the inflated views and is then passed to bind, so getRoot returns parent.
    inflater.inflate(R.layout.view_games_section, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGamesSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      // A view with this id that is not a ViewPager2 makes the implicit cast fail with
      // ClassCastException.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ViewGamesSectionBinding(rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
