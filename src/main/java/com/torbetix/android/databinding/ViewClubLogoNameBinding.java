/*
 * Ties an ImageView and a TextView from the view_club_logo_name layout to final fields. inflate
 * adds the layout into a given parent and binds that parent, so the parent is the root. bind fails
 * with an error naming the first missing id.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewClubLogoNameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  private ViewClubLogoNameBinding(@NonNull View rootView, @NonNull ImageView logo,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.logo = logo;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up the logo, then the name. If the logo is absent, the error names logo even when name
   * is also absent.
   */
  @NonNull
  public static ViewClubLogoNameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views.
      return new ViewClubLogoNameBinding(rootView, logo, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewClubLogoNameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on a null parent, since the annotation alone does not stop null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent, and bind then searches under parent.
    inflater.inflate(R.layout.view_club_logo_name, parent);
    return bind(parent);
  }
}
