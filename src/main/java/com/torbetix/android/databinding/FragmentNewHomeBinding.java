/*
 * inflate turns fragment_new_home into views and hands the root to bind. bind fetches the list,
 * the header and the included progress layout by id, in that order, and wraps the progress view in
 * ViewProgressBinding only after it is found. Any id that cannot be found stops bind with a
 * NullPointerException carrying that id's resource name. Callers therefore get either a full
 * binding or an exception, never a binding with null fields.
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
 * Binding for fragment_new_home. progress is a nested binding of an included layout.
 */
public final class FragmentNewHomeBinding implements ViewBinding {
  /**
   * getRoot returns this, typed as the FrameLayout that bind casts the root to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NavigationHeaderView navigationHeaderView;

  @NonNull
  public final ViewProgressBinding progress;

  private FragmentNewHomeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull NavigationHeaderView navigationHeaderView, @NonNull ViewProgressBinding progress) {
    this.rootView = rootView;
    this.list = list;
    this.navigationHeaderView = navigationHeaderView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root the layout's top view even when a parent is given; the
    // parent then only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_new_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHomeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it is read after the block to build the error message.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.navigationHeaderView;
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

      return new FragmentNewHomeBinding((FrameLayout) rootView, list, navigationHeaderView,
          binding_progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
