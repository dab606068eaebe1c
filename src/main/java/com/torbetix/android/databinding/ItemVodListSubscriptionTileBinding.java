/*
 * Binds the item_vod_list_subscription_tile layout, a ConstraintLayout root holding a logo image,
 * a promotional text and a subscribe button container. inflate builds the tree and hands it to
 * bind. bind finds the three children by id and reuses the root itself as vodSubscriptionTile, so
 * getRoot() and vodSubscriptionTile return the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ItemVodListSubscriptionTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView OLPlayLogo;

  @NonNull
  public final TextView promotionalText;

  @NonNull
  public final LinearLayout subscribeButton;

  @NonNull
  public final ConstraintLayout vodSubscriptionTile;

  private ItemVodListSubscriptionTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView OLPlayLogo, @NonNull TextView promotionalText,
      @NonNull LinearLayout subscribeButton, @NonNull ConstraintLayout vodSubscriptionTile) {
    this.rootView = rootView;
    this.OLPlayLogo = OLPlayLogo;
    this.promotionalText = promotionalText;
    this.subscribeButton = subscribeButton;
    this.vodSubscriptionTile = vodSubscriptionTile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodListSubscriptionTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodListSubscriptionTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout params; adding the view happens
    // on the next lines, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vod_list_subscription_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodListSubscriptionTileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written just before each search, so after a break it still holds the id that was not
    // found. OL_play_logo is checked first, then promotionalText, then subscribeButton, and the
    // first missing one is the one reported.
    missingId: {
      id = R.id.OL_play_logo;
      ImageView OLPlayLogo = ViewBindings.findChildViewById(rootView, id);
      if (OLPlayLogo == null) {
        break missingId;
      }

      id = R.id.promotionalText;
      TextView promotionalText = ViewBindings.findChildViewById(rootView, id);
      if (promotionalText == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      LinearLayout subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      // The root doubles as the tile view, so this step has no lookup and cannot break out of the
      // block.
      ConstraintLayout vodSubscriptionTile = (ConstraintLayout) rootView;

      return new ItemVodListSubscriptionTileBinding((ConstraintLayout) rootView, OLPlayLogo,
          promotionalText, subscribeButton, vodSubscriptionTile);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
