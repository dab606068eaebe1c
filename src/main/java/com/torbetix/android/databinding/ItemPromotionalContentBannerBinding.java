/*
 * Binds the promotional content banner layout, a LinearLayout root that must contain one ImageView
 * and one TextView. The inflate overloads build the tree and pass it to bind. bind checks the
 * image first, then the text, and builds the holder only when both are present.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ItemPromotionalContentBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView promotionalContentBannerImage;

  @NonNull
  public final TextView promotionalContentBannerText;

  private ItemPromotionalContentBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView promotionalContentBannerImage,
      @NonNull TextView promotionalContentBannerText) {
    this.rootView = rootView;
    this.promotionalContentBannerImage = promotionalContentBannerImage;
    this.promotionalContentBannerText = promotionalContentBannerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionalContentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is free-standing and has no layout params taken
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromotionalContentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with false lets the parent size the root, while addView below
    // controls attachment.
    View root = inflater.inflate(R.layout.item_promotional_content_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromotionalContentBannerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error message.
    int id;
    // If the image lookup fails, the text is never searched and the message names
    // promotionalContentBannerImage. The text is reported only when the image is present.
    missingId: {
      id = R.id.promotionalContentBannerImage;
      ImageView promotionalContentBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (promotionalContentBannerImage == null) {
        break missingId;
      }

      id = R.id.promotionalContentBannerText;
      TextView promotionalContentBannerText = ViewBindings.findChildViewById(rootView, id);
      if (promotionalContentBannerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ItemPromotionalContentBannerBinding((LinearLayout) rootView,
          promotionalContentBannerImage, promotionalContentBannerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
