/*
 * Binds the filter navigation header, whose root must be a LinearLayout holding two button
 * containers and a filter name label. It can be inflated on its own, inflated and optionally
 * appended to a parent, or bound to an existing view. Every path ends in bind, which checks each
 * child and fails with a NullPointerException naming the first missing ID.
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

public final class ViewFilterNavigationHeaderBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot can return that type without callers casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filterButtonContainer;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final LinearLayout liveButtonContainer;

  private ViewFilterNavigationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterButtonContainer, @NonNull TextView filterName,
      @NonNull LinearLayout liveButtonContainer) {
    this.rootView = rootView;
    this.filterButtonContainer = filterButtonContainer;
    this.filterName = filterName;
    this.liveButtonContainer = liveButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes of the root are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies the root's layout parameters; attaching happens below, so the
    // binding's root is always the inflated view. A true attachToParent with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.view_filter_navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterNavigationHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_button_container;
      LinearLayout filterButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonContainer == null) {
        break missingId;
      }

      id = R.id.filter_name;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.live_button_container;
      LinearLayout liveButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveButtonContainer == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // after all three children were found.
      return new ViewFilterNavigationHeaderBinding((LinearLayout) rootView, filterButtonContainer,
          filterName, liveButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
