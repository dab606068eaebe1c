/*
 * Binds the activity_slides layout: inflate builds the tree from that resource, and bind collects
 * the bottom navigation view and the ViewPager2 by id before constructing the binding. The root
 * must be a LinearLayout; getRoot returns it, and it is also exposed as mainContent. A missing
 * child stops bind with a NullPointerException that names the absent id.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torbetix.android.R;

public final class ActivitySlidesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * The same object as the root, not a separate child view.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivitySlidesBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull LinearLayout mainContent,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.mainContent = mainContent;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand, so passing true for
    // attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_slides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlidesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // The cast runs between the two lookups, so a root that is not a LinearLayout fails with
      // ClassCastException before viewPager is even checked.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySlidesBinding((LinearLayout) rootView, bottomNavigationView, mainContent,
          viewPager);
    }
    // id still holds whichever lookup broke out, so the message names the first missing view in
    // the order bottomNavigationView, then viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
