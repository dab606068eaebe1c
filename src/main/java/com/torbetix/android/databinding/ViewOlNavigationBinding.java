/*
 * Binds the navigation drawer layout, whose root is the custom OLNavigationView, to typed fields
 * for three RecyclerViews, a container and two text buttons. inflate builds the tree from
 * view_ol_navigation and delegates to bind. bind finds each child by ID and throws, naming the
 * first ID not found, before any binding is created. The root is reachable both through getRoot
 * and through the navView field.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;
import com.torbetix.android.view.navigation.OLNavigationView;

public final class ViewOlNavigationBinding implements ViewBinding {
  @NonNull
  private final OLNavigationView rootView;

  @NonNull
  public final RecyclerView dynamicItems;

  @NonNull
  public final LinearLayout dynamicItemsContainer;

  /**
   * Same object as the root; bind casts the root into this slot rather than looking it up.
   */
  @NonNull
  public final OLNavigationView navView;

  @NonNull
  public final RecyclerView staticItems;

  @NonNull
  public final RecyclerView staticItemsNoIcon;

  @NonNull
  public final TextView storeButton;

  @NonNull
  public final TextView ticketsButton;

  private ViewOlNavigationBinding(@NonNull OLNavigationView rootView,
      @NonNull RecyclerView dynamicItems, @NonNull LinearLayout dynamicItemsContainer,
      @NonNull OLNavigationView navView, @NonNull RecyclerView staticItems,
      @NonNull RecyclerView staticItemsNoIcon, @NonNull TextView storeButton,
      @NonNull TextView ticketsButton) {
    this.rootView = rootView;
    this.dynamicItems = dynamicItems;
    this.dynamicItemsContainer = dynamicItemsContainer;
    this.navView = navView;
    this.staticItems = staticItems;
    this.staticItemsNoIcon = staticItemsNoIcon;
    this.storeButton = storeButton;
    this.ticketsButton = ticketsButton;
  }

  @Override
  @NonNull
  public OLNavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOlNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOlNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; attaching happens in the next step, and
    // a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_ol_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOlNavigationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out with id set to that lookup's ID, so the error names exactly
    // the missing child; e.g. if dynamicItems and dynamicItemsContainer exist but staticItems does
    // not, the message reports R.id.staticItems.
    missingId: {
      id = R.id.dynamicItems;
      RecyclerView dynamicItems = rootView.findViewById(id);
      if (dynamicItems == null) {
        break missingId;
      }

      id = R.id.dynamicItemsContainer;
      LinearLayout dynamicItemsContainer = rootView.findViewById(id);
      if (dynamicItemsContainer == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after the first two lookups,
      // instead of the missing-view exception.
      OLNavigationView navView = (OLNavigationView) rootView;

      id = R.id.staticItems;
      RecyclerView staticItems = rootView.findViewById(id);
      if (staticItems == null) {
        break missingId;
      }

      id = R.id.staticItemsNoIcon;
      RecyclerView staticItemsNoIcon = rootView.findViewById(id);
      if (staticItemsNoIcon == null) {
        break missingId;
      }

      id = R.id.storeButton;
      TextView storeButton = rootView.findViewById(id);
      if (storeButton == null) {
        break missingId;
      }

      id = R.id.ticketsButton;
      TextView ticketsButton = rootView.findViewById(id);
      if (ticketsButton == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed.
      return new ViewOlNavigationBinding((OLNavigationView) rootView, dynamicItems,
          dynamicItemsContainer, navView, staticItems, staticItemsNoIcon, storeButton,
          ticketsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
