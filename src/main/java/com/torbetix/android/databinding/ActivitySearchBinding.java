/*
 * Binds the search layout, a LinearLayout root holding a TabLayout and an androidx.viewpager
 * ViewPager rather than ViewPager2. Both inflate methods inflate the layout and call bind. bind
 * looks up the tab layout first and then the pager. It returns both, or throws a
 * NullPointerException that names the first id it could not find.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torbetix.android.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout searchTabLayout;

  @NonNull
  public final ViewPager searchViewPager;

  /**
   * Private, so bind is the only way to get an instance; each argument has already passed a null
   * check there.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TabLayout searchTabLayout,
      @NonNull ViewPager searchViewPager) {
    this.rootView = rootView;
    this.searchTabLayout = searchTabLayout;
    this.searchViewPager = searchViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; the inflater does not attach the view to
    // it.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.searchTabLayout;
      TabLayout searchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTabLayout == null) {
        break missingId;
      }

      id = R.id.searchViewPager;
      ViewPager searchViewPager = ViewBindings.findChildViewById(rootView, id);
      if (searchViewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; both children have passed their null
      // checks by this point.
      return new ActivitySearchBinding((LinearLayout) rootView, searchTabLayout, searchViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the tab layout is missing, the pager is never looked up, and the message names
    // searchTabLayout's resource in the form package:id/searchTabLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
