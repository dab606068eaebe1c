/*
 * Wraps the no-data layout, whose root is a LinearLayout, and holds typed references to its image,
 * its text and the root itself. Both inflate overloads inflate the layout and pass the result to
 * bind. bind looks up each required child by id and either builds the holder or throws, naming the
 * first id it could not find.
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

public final class ViewNoDataFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final LinearLayout noDataUI;

  private ViewNoDataFoundBinding(@NonNull LinearLayout rootView, @NonNull ImageView noDataImage,
      @NonNull TextView noDataText, @NonNull LinearLayout noDataUI) {
    this.rootView = rootView;
    this.noDataImage = noDataImage;
    this.noDataText = noDataText;
    this.noDataUI = noDataUI;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoDataFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoDataFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size layout params for parent without attaching;
    // attaching happens on the next line, and only when asked.
    View root = inflater.inflate(R.layout.view_no_data_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoDataFoundBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.noDataImage;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.noDataText;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // noDataUI is the root itself, not a looked-up child, so a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view exception.
      LinearLayout noDataUI = (LinearLayout) rootView;

      return new ViewNoDataFoundBinding((LinearLayout) rootView, noDataImage, noDataText, noDataUI);
    }
    // id still holds the last id tried: if the image is found but the text is not, the message
    // names R.id.noDataText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
