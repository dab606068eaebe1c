/*
 * inflate builds fragment_olplay_content and passes the root to bind. bind finds the header, the
 * list and the included progress layout below that root, in that order, and wraps the progress
 * root in ViewProgressBinding. The fields keep the layout's ids as names, olplayList and
 * olplayProgress. The first view not found makes bind throw a NullPointerException with that id's
 * resource name; otherwise all three fields are set and non-null.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView;

/**
 * Binding for fragment_olplay_content. olplayProgress is a nested binding of an included layout.
 */
public final class FragmentOlplayContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NavigationHeaderView navigationHeaderView;

  @NonNull
  public final RecyclerView olplayList;

  /**
   * The included layout's binding, named olplayProgress because that is the id the include carries
   * in this layout.
   */
  @NonNull
  public final ViewProgressBinding olplayProgress;

  private FragmentOlplayContentBinding(@NonNull FrameLayout rootView,
      @NonNull NavigationHeaderView navigationHeaderView, @NonNull RecyclerView olplayList,
      @NonNull ViewProgressBinding olplayProgress) {
    this.rootView = rootView;
    this.navigationHeaderView = navigationHeaderView;
    this.olplayList = olplayList;
    this.olplayProgress = olplayProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOlplayContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOlplayContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created unattached so the returned view is the layout's own FrameLayout root; it is added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_olplay_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOlplayContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigationHeaderView;
      NavigationHeaderView navigationHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderView == null) {
        break missingId;
      }

      id = R.id.olplayList;
      RecyclerView olplayList = ViewBindings.findChildViewById(rootView, id);
      if (olplayList == null) {
        break missingId;
      }

      // If this lookup fails, id stays R.id.olplayProgress and the message names it; the two views
      // found earlier are dropped.
      id = R.id.olplayProgress;
      View olplayProgress = ViewBindings.findChildViewById(rootView, id);
      if (olplayProgress == null) {
        break missingId;
      }
      ViewProgressBinding binding_olplayProgress = ViewProgressBinding.bind(olplayProgress);

      // Casting to FrameLayout requires the layout's top element to be one.
      return new FragmentOlplayContentBinding((FrameLayout) rootView, navigationHeaderView,
          olplayList, binding_olplayProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
