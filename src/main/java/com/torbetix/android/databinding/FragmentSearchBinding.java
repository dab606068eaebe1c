/*
 * Inflates the fragment_search layout and keeps typed references to its list, header, progress
 * block, filter group, swipe-refresh container and three tab buttons. Both inflate overloads end
 * in bind, which looks up each required child by id in a fixed order and throws on the first one
 * it cannot find. A returned binding therefore has every field filled. Instances come only from
 * bind through the private constructor, and the fields never change afterwards.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to FrameLayout in bind and handed out through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NavigationHeaderView navigationHeaderView;

  /**
   * Holds a nested binding built from the view with id progress, not the raw view itself.
   */
  @NonNull
  public final ViewProgressBinding progress;

  @NonNull
  public final RadioGroup subFilters;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RadioButton tabAlbums;

  @NonNull
  public final RadioButton tabNews;

  @NonNull
  public final RadioButton tabVideos;

  private FragmentSearchBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull NavigationHeaderView navigationHeaderView, @NonNull ViewProgressBinding progress,
      @NonNull RadioGroup subFilters, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RadioButton tabAlbums, @NonNull RadioButton tabNews, @NonNull RadioButton tabVideos) {
    this.rootView = rootView;
    this.list = list;
    this.navigationHeaderView = navigationHeaderView;
    this.progress = progress;
    this.subFilters = subFilters;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabAlbums = tabAlbums;
    this.tabNews = tabNews;
    this.tabVideos = tabVideos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so LayoutInflater can build matching layout params for root.
    // Attaching is done by hand below. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup sets id before searching. If, for example, only tab_news is absent, the break
    // leaves id at R.id.tab_news and the error names that view.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.navigation_header_view;
      NavigationHeaderView navigationHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderView == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Wraps the found view so callers reach its children through ViewProgressBinding.
      ViewProgressBinding binding_progress = ViewProgressBinding.bind(progress);

      id = R.id.sub_filters;
      RadioGroup subFilters = ViewBindings.findChildViewById(rootView, id);
      if (subFilters == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_albums;
      RadioButton tabAlbums = ViewBindings.findChildViewById(rootView, id);
      if (tabAlbums == null) {
        break missingId;
      }

      id = R.id.tab_news;
      RadioButton tabNews = ViewBindings.findChildViewById(rootView, id);
      if (tabNews == null) {
        break missingId;
      }

      id = R.id.tab_videos;
      RadioButton tabVideos = ViewBindings.findChildViewById(rootView, id);
      if (tabVideos == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast to FrameLayout is not checked
      // earlier, so a root of another type fails here with ClassCastException.
      return new FragmentSearchBinding((FrameLayout) rootView, list, navigationHeaderView,
          binding_progress, subFilters, swipeRefreshLayout, tabAlbums, tabNews, tabVideos);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
