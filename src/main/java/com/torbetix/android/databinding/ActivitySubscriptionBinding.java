/*
 * Binds the activity_subscription layout: a FrameLayout root holding a toolbar, a list, login and
 * error views, and a nested progress view. inflate creates the tree from that resource and hands
 * the root to bind. bind finds ten children by id in a fixed order, wraps progress in its own
 * ViewProgressBinding, and passes them all to the private constructor. Only a complete set
 * produces a binding; the first absent id stops bind with a NullPointerException carrying its
 * resource name. The root is cast to FrameLayout when the binding is built, after all lookups.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

/**
 * All fields are final and set once, so each instance stays tied to the single view tree it was
 * bound from.
 */
public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout advantages;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final LinearLayout loginContainer;

  /**
   * Holds the nested binding for the progress child rather than the view itself.
   */
  @NonNull
  public final ViewProgressBinding progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * subTitle and subtitle are separate ids that differ only in letter case, and they bind to
   * different view types: a TextView and a LinearLayout.
   */
  @NonNull
  public final TextView subTitle;

  @NonNull
  public final LinearLayout subtitle;

  @NonNull
  public final FrameLayout toolbar;

  /**
   * Private, so every instance comes from bind with all references already checked for null.
   */
  private ActivitySubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout advantages, @NonNull ImageButton backButton, @NonNull TextView error,
      @NonNull TextView loginButton, @NonNull LinearLayout loginContainer,
      @NonNull ViewProgressBinding progress, @NonNull RecyclerView recyclerView,
      @NonNull TextView subTitle, @NonNull LinearLayout subtitle, @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.advantages = advantages;
    this.backButton = backButton;
    this.error = error;
    this.loginButton = loginButton;
    this.loginContainer = loginContainer;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.subTitle = subTitle;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens below, so passing true with a
    // null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      id = R.id.advantages;
      LinearLayout advantages = ViewBindings.findChildViewById(rootView, id);
      if (advantages == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.loginButton;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginContainer;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      // Looked up as a plain View and then wrapped by ViewProgressBinding.bind, so the field
      // exposes the progress child's inner views rather than the child itself.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ViewProgressBinding binding_progress = ViewProgressBinding.bind(progress);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LinearLayout subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after every lookup, so a wrong root type surfaces
      // as ClassCastException only when the layout has all ten children.
      return new ActivitySubscriptionBinding((FrameLayout) rootView, advantages, backButton, error,
          loginButton, loginContainer, binding_progress, recyclerView, subTitle, subtitle, toolbar);
    }
    // For example, if recyclerView were absent, the six lookups before it would succeed, id would
    // equal R.id.recyclerView at the break, and the message would be the fixed prefix followed by
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
