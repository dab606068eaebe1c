/*
 * Holds the views of the subscription offer item: a ConstraintLayout root with two arrow
 * ImageViews, six TextViews and a LinearLayout button, all required. The inflate overloads create
 * the tree and delegate to bind. bind searches for the nine children in a fixed sequence, stops at
 * the first one missing, and otherwise passes all of them to the private constructor, so every
 * field of a returned binding refers to a view under the root.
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

public final class ItemSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView recurrence;

  /**
   * The button is a LinearLayout container, and its label is held separately in
   * subscribeButtonText.
   */
  @NonNull
  public final LinearLayout subscribeButton;

  @NonNull
  public final TextView subscribeButtonText;

  @NonNull
  public final TextView title;

  private ItemSubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowLeft,
      @NonNull ImageView arrowRight, @NonNull TextView description, @NonNull TextView oldPrice,
      @NonNull TextView price, @NonNull TextView recurrence,
      @NonNull LinearLayout subscribeButton, @NonNull TextView subscribeButtonText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.description = description;
    this.oldPrice = oldPrice;
    this.price = price;
    this.recurrence = recurrence;
    this.subscribeButton = subscribeButton;
    this.subscribeButtonText = subscribeButtonText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller receives a detached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the parent only determines layout params for the
    // root.
    View root = inflater.inflate(R.layout.item_subscription, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error message.
    int id;
    // Search order is arrowLeft, arrowRight, description, oldPrice, price, recurrence,
    // subscribeButton, subscribeButtonText, title. If oldPrice and title are both absent, the
    // block exits at oldPrice with id set to R.id.oldPrice, and later lookups are skipped. Only
    // one missing view is reported per call.
    missingId: {
      id = R.id.arrowLeft;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.oldPrice;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.recurrence;
      TextView recurrence = ViewBindings.findChildViewById(rootView, id);
      if (recurrence == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      LinearLayout subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribeButtonText;
      TextView subscribeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButtonText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind gets a root that is not a ConstraintLayout.
      return new ItemSubscriptionBinding((ConstraintLayout) rootView, arrowLeft, arrowRight,
          description, oldPrice, price, recurrence, subscribeButton, subscribeButtonText, title);
    }
    // The ID left in id is converted to its "package:type/entry" resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
