/*
 * Binds the media item list layout, a RelativeLayout root with one required RecyclerView,
 * mediaItems. inflate creates the tree from R.layout.fragment_media_item_list and passes it to
 * bind, which returns the root and list together or throws when the list is absent.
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

public final class FragmentMediaItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView mediaItems;

  private FragmentMediaItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView mediaItems) {
    this.rootView = rootView;
    this.mediaItems = mediaItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so addView alone attaches the root; when attachToParent is true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_media_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaItemListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Only mediaItems can fail, so the message always names that id.
    missingId: {
      id = R.id.mediaItems;
      RecyclerView mediaItems = ViewBindings.findChildViewById(rootView, id);
      if (mediaItems == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentMediaItemListBinding((RelativeLayout) rootView, mediaItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
