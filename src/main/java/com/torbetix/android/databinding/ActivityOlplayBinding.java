/*
 * Binds the activity_olplay layout: a drop-down filter view, a content FrameLayout, a background
 * ImageView, and a TabLayout with a ViewPager. inflate creates the tree and passes its root to
 * bind. bind finds the five children by id in a fixed order and builds the holder, whose fields
 * are all final.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.anthonyfdev.dropdownview.DropDownView;
import com.google.android.material.tabs.TabLayout;
import com.torbetix.android.R;

public final class ActivityOlplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A drop-down view from an external library, found by id the same way as the platform views.
   */
  @NonNull
  public final DropDownView filtersView;

  @NonNull
  public final FrameLayout olplayContent;

  @NonNull
  public final ImageView searchBackground;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The androidx ViewPager, not ViewPager2. The TabLayout is held as a separate field, and nothing
   * here links the two.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityOlplayBinding(@NonNull RelativeLayout rootView,
      @NonNull DropDownView filtersView, @NonNull FrameLayout olplayContent,
      @NonNull ImageView searchBackground, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.filtersView = filtersView;
    this.olplayContent = olplayContent;
    this.searchBackground = searchBackground;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOlplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOlplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params here. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_olplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOlplayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // If filtersView and viewPager are both missing, the exception names filtersView, because it
      // is checked first.
      id = R.id.filtersView;
      DropDownView filtersView = ViewBindings.findChildViewById(rootView, id);
      if (filtersView == null) {
        break missingId;
      }

      id = R.id.olplayContent;
      FrameLayout olplayContent = ViewBindings.findChildViewById(rootView, id);
      if (olplayContent == null) {
        break missingId;
      }

      id = R.id.searchBackground;
      ImageView searchBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchBackground == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityOlplayBinding((RelativeLayout) rootView, filtersView, olplayContent,
          searchBackground, tabLayout, viewPager);
    }
    // Reached only through a break; id is the last one assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
