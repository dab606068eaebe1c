/*
 * Exposes the program guide entry layout: a LinearLayout root with four required TextViews and a
 * LinearLayout container. The inflate overloads create the tree and hand it to bind. bind looks up
 * all five children before the private constructor runs, so a returned binding always holds
 * non-null views. It throws as soon as one child is absent.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ItemEpgProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categories;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout liveIconContainer;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView title;

  private ItemEpgProgramBinding(@NonNull LinearLayout rootView, @NonNull TextView categories,
      @NonNull TextView description, @NonNull LinearLayout liveIconContainer,
      @NonNull TextView startTime, @NonNull TextView title) {
    this.rootView = rootView;
    this.categories = categories;
    this.description = description;
    this.liveIconContainer = liveIconContainer;
    this.startTime = startTime;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpgProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only supplies layout params, and addView
    // below attaches the root when asked.
    View root = inflater.inflate(R.layout.item_epg_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgProgramBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error message.
    int id;
    // Lookups run in the order categories, description, liveIconContainer, startTime, title. If
    // description and title are both missing, id still holds R.id.description at the break, so the
    // message names description alone.
    missingId: {
      id = R.id.categories;
      TextView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.liveIconContainer;
      LinearLayout liveIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveIconContainer == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root given to bind is not a LinearLayout.
      return new ItemEpgProgramBinding((LinearLayout) rootView, categories, description,
          liveIconContainer, startTime, title);
    }
    // getResourceName gives the "package:type/entry" form of the ID, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
