/*
 * Binds the promotional_block_small layout inside a caller-supplied container rather than as a
 * standalone view. The single inflate overload demands a parent, adds the layout's views into it,
 * and then binds that same parent, so getRoot() returns the caller's container. The TextView with
 * id text is the only child reference.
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

public final class PromotionalBlockSmallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text;

  private PromotionalBlockSmallBinding(@NonNull View rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionalBlockSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate form attaches the new views to parent, which is why
    // parent is what bind receives next.
    inflater.inflate(R.layout.promotional_block_small, parent);
    return bind(parent);
  }

  @NonNull
  public static PromotionalBlockSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When text is absent, id still equals R.id.text at the break, and that id is named in the
    // thrown message.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // No cast is applied to rootView, so the root keeps whatever View type the caller passed in.
      return new PromotionalBlockSmallBinding(rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
