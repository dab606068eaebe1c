/*
 * Provides typed views for the large subscription tile layout: a ConstraintLayout root with an
 * ImageView, a TextView and a LinearLayout, all required. The inflate overloads produce the tree
 * and call bind. bind resolves the three children in turn and only then constructs the holder, so
 * no field is ever null in a returned instance.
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

public final class ItemLargeSubscriptionTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name is the layout ID OL_play_logo with underscores removed and the following letter
   * upper-cased.
   */
  @NonNull
  public final ImageView OLPlayLogo;

  @NonNull
  public final TextView promotionalText;

  @NonNull
  public final LinearLayout subscribeButton;

  private ItemLargeSubscriptionTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView OLPlayLogo, @NonNull TextView promotionalText,
      @NonNull LinearLayout subscribeButton) {
    this.rootView = rootView;
    this.OLPlayLogo = OLPlayLogo;
    this.promotionalText = promotionalText;
    this.subscribeButton = subscribeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLargeSubscriptionTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLargeSubscriptionTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the parent only shapes layout params; the addView below does the attaching
    // when requested.
    View root = inflater.inflate(R.layout.item_large_subscription_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLargeSubscriptionTileBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error message.
    int id;
    // Lookups go OL_play_logo, promotionalText, subscribeButton. The first one that returns null
    // ends the block, so with both the logo and the button missing, only OL_play_logo is reported.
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

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new ItemLargeSubscriptionTileBinding((ConstraintLayout) rootView, OLPlayLogo,
          promotionalText, subscribeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
