/*
 * Inflates the fragment_video_list_page layout and holds its media list, header, an empty-state
 * block and a progress block. The empty-state and progress views are each wrapped in their own
 * nested binding. bind checks the four ids in order and throws on the first one missing. A
 * returned binding therefore always has all four children set.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView;

public final class FragmentVideoListPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView mediaItems;

  @NonNull
  public final NavigationHeaderView navigationHeaderView;

  /**
   * Nested binding built from the view with id no_data, not the raw view.
   */
  @NonNull
  public final ViewNoDataFoundBinding noData;

  @NonNull
  public final ViewProgressBinding progress;

  private FragmentVideoListPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView mediaItems, @NonNull NavigationHeaderView navigationHeaderView,
      @NonNull ViewNoDataFoundBinding noData, @NonNull ViewProgressBinding progress) {
    this.rootView = rootView;
    this.mediaItems = mediaItems;
    this.navigationHeaderView = navigationHeaderView;
    this.noData = noData;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoListPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoListPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is set before each search. For example, if only progress is missing, the break leaves id
    // at R.id.progress for the message.
    missingId: {
      id = R.id.mediaItems;
      RecyclerView mediaItems = ViewBindings.findChildViewById(rootView, id);
      if (mediaItems == null) {
        break missingId;
      }

      id = R.id.navigationHeaderView;
      NavigationHeaderView navigationHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderView == null) {
        break missingId;
      }

      id = R.id.no_data;
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      // Built right after its null check, before the remaining lookups run.
      ViewNoDataFoundBinding binding_noData = ViewNoDataFoundBinding.bind(noData);

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ViewProgressBinding binding_progress = ViewProgressBinding.bind(progress);

      // The RelativeLayout cast is checked only here, after every lookup has passed.
      return new FragmentVideoListPageBinding((RelativeLayout) rootView, mediaItems,
          navigationHeaderView, binding_noData, binding_progress);
    }
    // Turns the failed id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
