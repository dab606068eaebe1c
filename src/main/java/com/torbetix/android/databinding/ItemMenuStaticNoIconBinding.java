/*
 * Wraps the item_menu_static_no_icon layout: a LinearLayout root with one TextView found by the id
 * name. inflate delegates to bind, which either returns the binding or throws naming the missing
 * id.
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

import com.torbetix.android.R;

/**
 * This class holds all Views of item_menu_static_no_icon layout
 */
public final class ItemMenuStaticNoIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  private ItemMenuStaticNoIconBinding(@NonNull LinearLayout rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuStaticNoIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuStaticNoIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the same bind path runs whether or not
    // the root is attached.
    View root = inflater.inflate(R.layout.item_menu_static_no_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuStaticNoIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById also checks the root itself, so the name id may sit on the root or on any
      // descendant.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new ItemMenuStaticNoIconBinding((LinearLayout) rootView, name);
    }
    // Reached only through the break, with id still holding R.id.name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
