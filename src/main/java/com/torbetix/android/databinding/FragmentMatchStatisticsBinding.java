/*
 * Binds the match-statistics layout, whose root is an OlSwipeRefreshLayout holding a RecyclerView.
 * inflate builds the tree and delegates to bind, which finds the statistics list by id and returns
 * it with the root. The root is exposed twice, as getRoot() and as swipeRefreshMatchStats.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.swiperefreshlayout.OlSwipeRefreshLayout;

public final class FragmentMatchStatisticsBinding implements ViewBinding {
  @NonNull
  private final OlSwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView statistics;

  /**
   * Refers to the same object as rootView; no lookup is made for it.
   */
  @NonNull
  public final OlSwipeRefreshLayout swipeRefreshMatchStats;

  private FragmentMatchStatisticsBinding(@NonNull OlSwipeRefreshLayout rootView,
      @NonNull RecyclerView statistics,
      @NonNull OlSwipeRefreshLayout swipeRefreshMatchStats) {
    this.rootView = rootView;
    this.statistics = statistics;
    this.swipeRefreshMatchStats = swipeRefreshMatchStats;
  }

  @Override
  @NonNull
  public OlSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_match_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.statistics;
      RecyclerView statistics = ViewBindings.findChildViewById(rootView, id);
      if (statistics == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, so this step cannot fail; only a
      // missing statistics list reaches the throw below.
      OlSwipeRefreshLayout swipeRefreshMatchStats = (OlSwipeRefreshLayout) rootView;

      return new FragmentMatchStatisticsBinding((OlSwipeRefreshLayout) rootView, statistics,
          swipeRefreshMatchStats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
