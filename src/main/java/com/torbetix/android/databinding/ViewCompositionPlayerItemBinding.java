/*
 * Ties six TextViews from the view_composition_player_item layout to final fields: a name, a
 * position and a position number for each of two sides. inflate attaches the layout into a given
 * parent and binds that parent, so getRoot returns the parent. bind looks the views up in a fixed
 * order, all away views before all home views, and builds the binding only when all six exist.
 * Otherwise it throws, naming the first missing id.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewCompositionPlayerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView awayName;

  @NonNull
  public final TextView awayPosition;

  @NonNull
  public final TextView awayPositionNumber;

  @NonNull
  public final TextView homeName;

  @NonNull
  public final TextView homePosition;

  @NonNull
  public final TextView homePositionNumber;

  /**
   * Private, so only bind creates instances, and only after all six lookups have returned
   * non-null.
   */
  private ViewCompositionPlayerItemBinding(@NonNull View rootView, @NonNull TextView awayName,
      @NonNull TextView awayPosition, @NonNull TextView awayPositionNumber,
      @NonNull TextView homeName, @NonNull TextView homePosition,
      @NonNull TextView homePositionNumber) {
    this.rootView = rootView;
    this.awayName = awayName;
    this.awayPosition = awayPosition;
    this.awayPositionNumber = awayPositionNumber;
    this.homeName = homeName;
    this.homePosition = homePosition;
    this.homePositionNumber = homePositionNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up every required TextView under rootView. If no view with one of the ids is found, it
   * throws and names the id.
   */
  @NonNull
  public static ViewCompositionPlayerItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block to the error lines, skipping the constructor
    // call.
    missingId: {
      // The order matters for the error message. If away_position_number and home_name are both
      // absent, only away_position_number is reported.
      id = R.id.away_name;
      TextView awayName = ViewBindings.findChildViewById(rootView, id);
      if (awayName == null) {
        break missingId;
      }

      id = R.id.away_position;
      TextView awayPosition = ViewBindings.findChildViewById(rootView, id);
      if (awayPosition == null) {
        break missingId;
      }

      id = R.id.away_position_number;
      TextView awayPositionNumber = ViewBindings.findChildViewById(rootView, id);
      if (awayPositionNumber == null) {
        break missingId;
      }

      id = R.id.home_name;
      TextView homeName = ViewBindings.findChildViewById(rootView, id);
      if (homeName == null) {
        break missingId;
      }

      id = R.id.home_position;
      TextView homePosition = ViewBindings.findChildViewById(rootView, id);
      if (homePosition == null) {
        break missingId;
      }

      id = R.id.home_position_number;
      TextView homePositionNumber = ViewBindings.findChildViewById(rootView, id);
      if (homePositionNumber == null) {
        break missingId;
      }

      // All six views are non-null here, which matches the field annotations.
      return new ViewCompositionPlayerItemBinding(rootView, awayName, awayPosition,
          awayPositionNumber, homeName, homePosition, homePositionNumber);
    }
    // id still holds the failed lookup's id. For example, if home_position were absent, the
    // message would end in id/home_position.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCompositionPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at runtime, because the annotation is not checked.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached into parent. bind below treats parent as the root.
    inflater.inflate(R.layout.view_composition_player_item, parent);
    return bind(parent);
  }
}
