/*
 * Binds the activity_universe layout: a RelativeLayout root with a filters view, a search
 * background image, a tab layout and a ViewPager. inflate builds the tree from that resource and
 * passes its root to bind, which looks up the four children by id in order and then constructs the
 * binding. If any child is missing, bind stops at the first absent one and throws a
 * NullPointerException that names it. The root is cast to RelativeLayout only once all lookups
 * have succeeded.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Each field is final and fixed at construction, so one instance belongs to exactly one inflated
 * tree.
 */
public final class ActivityUniverseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DropDownView filtersView;

  @NonNull
  public final ImageView searchBackground;

  @NonNull
  public final TabLayout universeTabLayout;

  @NonNull
  public final ViewPager universeViewPager;

  private ActivityUniverseBinding(@NonNull RelativeLayout rootView,
      @NonNull DropDownView filtersView, @NonNull ImageView searchBackground,
      @NonNull TabLayout universeTabLayout, @NonNull ViewPager universeViewPager) {
    this.rootView = rootView;
    this.filtersView = filtersView;
    this.searchBackground = searchBackground;
    this.universeTabLayout = universeTabLayout;
    this.universeViewPager = universeViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUniverseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment; the caller must add the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUniverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand so bind always
    // gets the layout's root, and a null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.activity_universe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUniverseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filtersView;
      DropDownView filtersView = ViewBindings.findChildViewById(rootView, id);
      if (filtersView == null) {
        break missingId;
      }

      id = R.id.searchBackground;
      ImageView searchBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchBackground == null) {
        break missingId;
      }

      id = R.id.universeTabLayout;
      TabLayout universeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (universeTabLayout == null) {
        break missingId;
      }

      id = R.id.universeViewPager;
      ViewPager universeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (universeViewPager == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after every child
      // has been found.
      return new ActivityUniverseBinding((RelativeLayout) rootView, filtersView, searchBackground,
          universeTabLayout, universeViewPager);
    }
    // id holds the lookup that broke out. For example, with universeTabLayout absent, filtersView
    // and searchBackground are found and the message names universeTabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
