/*
 * Binds the media filter layout, a NestedScrollView root holding an icon, two TextViews, a
 * GridLayout, a LinearLayout and a set of filter buttons, to final typed fields. inflate builds
 * the tree from R.layout.fragment_media_filters and hands it to bind. bind resolves sixteen
 * required children by id in a fixed order and either returns a complete binding or throws on the
 * first one missing. The class holds no state or listeners of its own; it only exposes the views
 * found at bind time.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class FragmentMediaFiltersBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView eagleCategory;

  @NonNull
  public final GridLayout eagleFilter;

  @NonNull
  public final Button filterAll;

  @NonNull
  public final Button filterBotafogo;

  /**
   * Every lookup starts from the root, so bind does not check whether the filter buttons sit
   * inside this container or inside the grid.
   */
  @NonNull
  public final LinearLayout filterButtonContainer;

  @NonNull
  public final Button filterCrystalpalace;

  @NonNull
  public final Button filterFutsal;

  @NonNull
  public final Button filterManPro;

  @NonNull
  public final Button filterMolenbeek;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final Button filterReserveN2;

  @NonNull
  public final Button filterU15;

  @NonNull
  public final Button filterU17;

  @NonNull
  public final Button filterU19;

  @NonNull
  public final Button filterWomanPro;

  /**
   * Private, so bind is the only path to an instance and every field comes from a successful
   * lookup.
   */
  private FragmentMediaFiltersBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView closeIcon, @NonNull TextView eagleCategory,
      @NonNull GridLayout eagleFilter, @NonNull Button filterAll, @NonNull Button filterBotafogo,
      @NonNull LinearLayout filterButtonContainer, @NonNull Button filterCrystalpalace,
      @NonNull Button filterFutsal, @NonNull Button filterManPro, @NonNull Button filterMolenbeek,
      @NonNull TextView filterName, @NonNull Button filterReserveN2, @NonNull Button filterU15,
      @NonNull Button filterU17, @NonNull Button filterU19, @NonNull Button filterWomanPro) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.eagleCategory = eagleCategory;
    this.eagleFilter = eagleFilter;
    this.filterAll = filterAll;
    this.filterBotafogo = filterBotafogo;
    this.filterButtonContainer = filterButtonContainer;
    this.filterCrystalpalace = filterCrystalpalace;
    this.filterFutsal = filterFutsal;
    this.filterManPro = filterManPro;
    this.filterMolenbeek = filterMolenbeek;
    this.filterName = filterName;
    this.filterReserveN2 = filterReserveN2;
    this.filterU15 = filterU15;
    this.filterU17 = filterU17;
    this.filterU19 = filterU19;
    this.filterWomanPro = filterWomanPro;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is created detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so addView alone attaches the root, and that call needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_media_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaFiltersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Checks run in this order, from closeIcon to filterWomanPro. A layout missing several ids
    // reports only the earliest, e.g. filterAll before filterU15.
    missingId: {
      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.eagleCategory;
      TextView eagleCategory = ViewBindings.findChildViewById(rootView, id);
      if (eagleCategory == null) {
        break missingId;
      }

      id = R.id.eagleFilter;
      GridLayout eagleFilter = ViewBindings.findChildViewById(rootView, id);
      if (eagleFilter == null) {
        break missingId;
      }

      id = R.id.filterAll;
      Button filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filterBotafogo;
      Button filterBotafogo = ViewBindings.findChildViewById(rootView, id);
      if (filterBotafogo == null) {
        break missingId;
      }

      // The layout id is filter_button_container while the field is filterButtonContainer, so
      // renaming the id in the layout means changing this lookup too.
      id = R.id.filter_button_container;
      LinearLayout filterButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonContainer == null) {
        break missingId;
      }

      id = R.id.filterCrystalpalace;
      Button filterCrystalpalace = ViewBindings.findChildViewById(rootView, id);
      if (filterCrystalpalace == null) {
        break missingId;
      }

      id = R.id.filterFutsal;
      Button filterFutsal = ViewBindings.findChildViewById(rootView, id);
      if (filterFutsal == null) {
        break missingId;
      }

      id = R.id.filterManPro;
      Button filterManPro = ViewBindings.findChildViewById(rootView, id);
      if (filterManPro == null) {
        break missingId;
      }

      id = R.id.filterMolenbeek;
      Button filterMolenbeek = ViewBindings.findChildViewById(rootView, id);
      if (filterMolenbeek == null) {
        break missingId;
      }

      id = R.id.filterName;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.filterReserveN2;
      Button filterReserveN2 = ViewBindings.findChildViewById(rootView, id);
      if (filterReserveN2 == null) {
        break missingId;
      }

      id = R.id.filterU15;
      Button filterU15 = ViewBindings.findChildViewById(rootView, id);
      if (filterU15 == null) {
        break missingId;
      }

      id = R.id.filterU17;
      Button filterU17 = ViewBindings.findChildViewById(rootView, id);
      if (filterU17 == null) {
        break missingId;
      }

      id = R.id.filterU19;
      Button filterU19 = ViewBindings.findChildViewById(rootView, id);
      if (filterU19 == null) {
        break missingId;
      }

      id = R.id.filterWomanPro;
      Button filterWomanPro = ViewBindings.findChildViewById(rootView, id);
      if (filterWomanPro == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Many of them are Buttons, so swapping
      // two would still compile but bind the wrong buttons to fields. The root must be a
      // NestedScrollView, or the cast throws ClassCastException.
      return new FragmentMediaFiltersBinding((NestedScrollView) rootView, closeIcon, eagleCategory,
          eagleFilter, filterAll, filterBotafogo, filterButtonContainer, filterCrystalpalace,
          filterFutsal, filterManPro, filterMolenbeek, filterName, filterReserveN2, filterU15,
          filterU17, filterU19, filterWomanPro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. com.torbetix.android:id/filterU19,
    // not the number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
