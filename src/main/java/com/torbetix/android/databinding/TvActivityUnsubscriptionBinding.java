/*
 * Inflates tv_activity_unsubscription and resolves its one required child, the TextView
 * tvUnsubscribeDescription, under a RelativeLayout root. inflate always hands the new view to
 * bind. A layout without that child therefore fails when it is inflated, not later when the field
 * is used.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class TvActivityUnsubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvUnsubscribeDescription;

  @NonNull
  public static TvActivityUnsubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityUnsubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params from parent.
    // The view is added only when attachToParent is set, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_activity_unsubscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private TvActivityUnsubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvUnsubscribeDescription) {
    this.rootView = rootView;
    this.tvUnsubscribeDescription = tvUnsubscribeDescription;
  }

  @NonNull
  public static TvActivityUnsubscriptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id is set before the lookup so the code after the block knows which view was missing.
      id = R.id.tvUnsubscribeDescription;
      TextView tvUnsubscribeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubscribeDescription == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws a
      // ClassCastException.
      return new TvActivityUnsubscriptionBinding((RelativeLayout) rootView, tvUnsubscribeDescription);
    }
    // Turns the numeric id into its full resource name, in Android's package:type/entry form, so
    // the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
