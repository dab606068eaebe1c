/*
 * Ties the RecyclerView of the view_competitions_list layout to a final field. inflate attaches
 * the layout into a given parent and binds that parent, which becomes the root. bind has a single
 * lookup, so any failure names competitions_list.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewCompetitionsListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView competitionsList;

  private ViewCompetitionsListBinding(@NonNull View rootView,
      @NonNull RecyclerView competitionsList) {
    this.rootView = rootView;
    this.competitionsList = competitionsList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The one lookup must find a RecyclerView. A view with this id but another class throws a
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ViewCompetitionsListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.competitions_list;
      RecyclerView competitionsList = ViewBindings.findChildViewById(rootView, id);
      if (competitionsList == null) {
        break missingId;
      }

      return new ViewCompetitionsListBinding(rootView, competitionsList);
    }
    // Since there is only one lookup, id here is always competitions_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCompetitionsListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail with the message "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_competitions_list, parent);
    // Binding against parent means the lookup covers all of parent's children, not only the
    // inflated layout.
    return bind(parent);
  }
}
