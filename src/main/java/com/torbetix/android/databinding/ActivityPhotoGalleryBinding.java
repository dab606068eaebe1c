/*
 * Binds the photo gallery layout, whose root is a RelativeLayout, to a gallery view and a nested
 * binding for its no-data view. Both inflate methods inflate the layout and call bind. bind looks
 * up the gallery first and the no-data view second, then wraps the latter in
 * ViewNoDataFoundBinding. The first id not found is named in a NullPointerException.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mzelzoghbi.zgallery.ZGalleryView;
import com.torbetix.android.R;

public final class ActivityPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ZGalleryView galleryView;

  /**
   * Holds a nested binding rather than the view itself; its root is the view found under the
   * no_data id.
   */
  @NonNull
  public final ViewNoDataFoundBinding noData;

  private ActivityPhotoGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull ZGalleryView galleryView, @NonNull ViewNoDataFoundBinding noData) {
    this.rootView = rootView;
    this.galleryView = galleryView;
    this.noData = noData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoGalleryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.galleryView;
      ZGalleryView galleryView = ViewBindings.findChildViewById(rootView, id);
      if (galleryView == null) {
        break missingId;
      }

      id = R.id.no_data;
      // Looked up as a plain View because only the nested binding needs its concrete type; the
      // field name is the camel-cased form of the no_data id.
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      // Runs only after both lookups succeed, so a missing gallery view is reported before this
      // nested bind is ever tried.
      ViewNoDataFoundBinding binding_noData = ViewNoDataFoundBinding.bind(noData);

      return new ActivityPhotoGalleryBinding((RelativeLayout) rootView, galleryView, binding_noData
          );
    }
    // If the gallery view is missing, id still holds R.id.galleryView, so the message carries that
    // resource's full name, in the form package:id/galleryView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
