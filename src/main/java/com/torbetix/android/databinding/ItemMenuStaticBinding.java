package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.torbetix.android.R;
import androidx.viewbinding.ViewBinding;

/**
 * This class holds all Views of layout item_menu_static
 */
public final class ItemMenuStaticBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private ItemMenuStaticBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuStaticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuStaticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the app's own R class, as are the ids in bind().
    View root = inflater.inflate(com.torbetix.android.R.layout.item_menu_static, parent, false);
    // Attaching needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuStaticBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is resolved through the imported R class, which is the app's own R. The name id
      // below uses the app's R explicitly.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      // A missing icon stops the search before name is looked up, so only icon is reported.
      if (icon == null) {
        break missingId;
      }

      id = com.torbetix.android.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both views are
      // found.
      return new ItemMenuStaticBinding((LinearLayout) rootView, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
