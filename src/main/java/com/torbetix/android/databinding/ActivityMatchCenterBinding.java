/*
 * Binds the activity_match_center layout, whose root is a CoordinatorLayout, to six typed child
 * views: app bar, fragment container, match card, a floating action button, tab layout and view
 * pager. inflate creates the layout and passes its root to bind. bind finds each child by id in
 * order and only then casts the root, so every instance holds all six children non-null. A missing
 * child aborts with NullPointerException carrying that id's resource name.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.torbetix.android.R;
import com.torbetix.android.view.custom.matchcard.MatchCard;

public final class ActivityMatchCenterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final MatchCard matchCard;

  @NonNull
  public final FloatingActionButton pushNotificationsSwitchShortcut;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMatchCenterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout fragmentContainer,
      @NonNull MatchCard matchCard,
      @NonNull FloatingActionButton pushNotificationsSwitchShortcut, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fragmentContainer = fragmentContainer;
    this.matchCard = matchCard;
    this.pushNotificationsSwitchShortcut = pushNotificationsSwitchShortcut;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params, because inflation never attaches. Attaching
    // happens through addView below, so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_match_center, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchCenterBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each id must match the layout exactly, or the lookup returns null and bind throws naming it.
    missingId: {
      id = R.id.appBarLayout;
      // A view that has this id but another type throws ClassCastException at this assignment
      // instead of producing the missing-view error.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      RelativeLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.matchCard;
      MatchCard matchCard = rootView.findViewById(id);
      if (matchCard == null) {
        break missingId;
      }

      id = R.id.pushNotificationsSwitchShortcut;
      FloatingActionButton pushNotificationsSwitchShortcut = rootView.findViewById(id);
      if (pushNotificationsSwitchShortcut == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a layout missing a child reports the missing id
      // first, and a wrong root type surfaces only once all six children are found.
      return new ActivityMatchCenterBinding((CoordinatorLayout) rootView, appBarLayout,
          fragmentContainer, matchCard, pushNotificationsSwitchShortcut, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
