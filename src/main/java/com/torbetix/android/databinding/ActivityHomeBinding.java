/*
 * Binds the views of the activity_home layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands its root to bind. bind
 * looks up each required id in turn, casts the root to DrawerLayout and builds an immutable
 * holder. A missing id ends the lookup and throws NullPointerException naming that id. getRoot
 * returns the same DrawerLayout that bind received, which is also stored in drawerLayout.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.torbetix.android.R;
import com.torbetix.android.view.custom.matchbanner.MatchBanner;
import com.torbetix.android.view.custom.swiperefreshlayout.OlSwipeRefreshLayout;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button academyShortcut;

  /**
   * Holds the root view itself, cast in bind, so it is the same object getRoot returns rather than
   * a child found by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Button eSportsShortcut;

  @NonNull
  public final Button firstTeamShortcut;

  @NonNull
  public final ScrollView homeScrollView;

  @NonNull
  public final MatchBanner matchBanner;

  @NonNull
  public final RecyclerView promotionalBannerList;

  @NonNull
  public final LinearLayout promotionalBannerListContainer;

  @NonNull
  public final ImageView searchBackground;

  @NonNull
  public final HorizontalScrollView shortcutButtons;

  @NonNull
  public final OlSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppBarLayout toolbarContainer;

  @NonNull
  public final Button womenShortcut;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument
   * before calling here.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull Button academyShortcut,
      @NonNull DrawerLayout drawerLayout, @NonNull Button eSportsShortcut,
      @NonNull Button firstTeamShortcut, @NonNull ScrollView homeScrollView,
      @NonNull MatchBanner matchBanner, @NonNull RecyclerView promotionalBannerList,
      @NonNull LinearLayout promotionalBannerListContainer, @NonNull ImageView searchBackground,
      @NonNull HorizontalScrollView shortcutButtons, @NonNull OlSwipeRefreshLayout swipeRefresh,
      @NonNull AppBarLayout toolbarContainer, @NonNull Button womenShortcut) {
    this.rootView = rootView;
    this.academyShortcut = academyShortcut;
    this.drawerLayout = drawerLayout;
    this.eSportsShortcut = eSportsShortcut;
    this.firstTeamShortcut = firstTeamShortcut;
    this.homeScrollView = homeScrollView;
    this.matchBanner = matchBanner;
    this.promotionalBannerList = promotionalBannerList;
    this.promotionalBannerListContainer = promotionalBannerListContainer;
    this.searchBackground = searchBackground;
    this.shortcutButtons = shortcutButtons;
    this.swipeRefresh = swipeRefresh;
    this.toolbarContainer = toolbarContainer;
    this.womenShortcut = womenShortcut;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params generated from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the inflater
    // returns the layout's own root rather than the parent; bind needs that root, and attaching is
    // done by addView below.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // A true attachToParent with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The block runs the lookups in the fixed order below and stops at the first null, so only the
    // first missing id is reported. For example, if both matchBanner and womenShortcut are absent,
    // the message names matchBanner and womenShortcut is never searched.
    missingId: {
      id = R.id.academyShortcut;
      // findViewById searches rootView and its descendants and returns null when no view has this
      // id; a view found with this id but another type throws ClassCastException at this
      // assignment.
      Button academyShortcut = rootView.findViewById(id);
      if (academyShortcut == null) {
        break missingId;
      }

      // The root must be a DrawerLayout, or this throws ClassCastException. The cast runs after
      // the academyShortcut check, so a missing shortcut is reported before a wrong root type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.eSportsShortcut;
      Button eSportsShortcut = rootView.findViewById(id);
      if (eSportsShortcut == null) {
        break missingId;
      }

      id = R.id.firstTeamShortcut;
      Button firstTeamShortcut = rootView.findViewById(id);
      if (firstTeamShortcut == null) {
        break missingId;
      }

      id = R.id.homeScrollView;
      ScrollView homeScrollView = rootView.findViewById(id);
      if (homeScrollView == null) {
        break missingId;
      }

      id = R.id.matchBanner;
      MatchBanner matchBanner = rootView.findViewById(id);
      if (matchBanner == null) {
        break missingId;
      }

      id = R.id.promotionalBannerList;
      RecyclerView promotionalBannerList = rootView.findViewById(id);
      if (promotionalBannerList == null) {
        break missingId;
      }

      id = R.id.promotionalBannerListContainer;
      LinearLayout promotionalBannerListContainer = rootView.findViewById(id);
      if (promotionalBannerListContainer == null) {
        break missingId;
      }

      id = R.id.searchBackground;
      ImageView searchBackground = rootView.findViewById(id);
      if (searchBackground == null) {
        break missingId;
      }

      id = R.id.shortcutButtons;
      HorizontalScrollView shortcutButtons = rootView.findViewById(id);
      if (shortcutButtons == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      OlSwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      AppBarLayout toolbarContainer = rootView.findViewById(id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.womenShortcut;
      Button womenShortcut = rootView.findViewById(id);
      if (womenShortcut == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, since the same cast already succeeded above.
      return new ActivityHomeBinding((DrawerLayout) rootView, academyShortcut, drawerLayout,
          eSportsShortcut, firstTeamShortcut, homeScrollView, matchBanner, promotionalBannerList,
          promotionalBannerListContainer, searchBackground, shortcutButtons, swipeRefresh,
          toolbarContainer, womenShortcut);
    }
    // getResourceName gives the full resource name for the message, e.g.
    // "package:id/academyShortcut".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
