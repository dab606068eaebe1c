/*
 * Ties the match-details layout to typed references so callers reach its children without repeated
 * id searches. inflate builds the view tree from R.layout.fragment_match_details and hands the
 * root to bind. bind can also be called on a tree that is already inflated. It looks up six
 * required children by id and returns them with the FrameLayout root, or throws instead of
 * returning a partial binding.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.FullScreenErrorView;
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView;

public final class FragmentMatchDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewAnimator animator;

  @NonNull
  public final FullScreenErrorView fullScreenErrorView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NavigationHeaderView navigationHeaderView;

  /**
   * Holds a nested binding rather than a View, because bind passes the view found under
   * R.id.progress to ViewProgressBinding.bind.
   */
  @NonNull
  public final ViewProgressBinding progress;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentMatchDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ViewAnimator animator, @NonNull FullScreenErrorView fullScreenErrorView,
      @NonNull RecyclerView list, @NonNull NavigationHeaderView navigationHeaderView,
      @NonNull ViewProgressBinding progress, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.animator = animator;
    this.fullScreenErrorView = fullScreenErrorView;
    this.list = list;
    this.navigationHeaderView = navigationHeaderView;
    this.progress = progress;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is created detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params here
    // and the addView below does the attaching. If attachToParent is true and parent is null,
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_match_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break leaves this block with id still holding the lookup that failed. Lookups run in a
    // fixed order, so if both list and progress are missing, the message names list.
    missingId: {
      id = R.id.animator;
      ViewAnimator animator = ViewBindings.findChildViewById(rootView, id);
      if (animator == null) {
        break missingId;
      }

      id = R.id.fullScreenErrorView;
      FullScreenErrorView fullScreenErrorView = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenErrorView == null) {
        break missingId;
      }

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
      ViewProgressBinding binding_progress = ViewProgressBinding.bind(progress);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentMatchDetailsBinding((FrameLayout) rootView, animator, fullScreenErrorView,
          list, navigationHeaderView, binding_progress, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
