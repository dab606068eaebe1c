/*
 * Binds the promotional_block_big layout into a container the caller supplies. Its only inflate
 * overload requires a parent, because the layout's views are added straight into that parent and
 * the parent itself becomes the binding's root. The one bound child is the TextView with id text,
 * found by bind.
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

public final class PromotionalBlockBigBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text;

  private PromotionalBlockBigBinding(@NonNull View rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionalBlockBigBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the parent, not a new
    // view, is what gets bound next.
    inflater.inflate(R.layout.promotional_block_big, parent);
    return bind(parent);
  }

  @NonNull
  public static PromotionalBlockBigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If no view with id text is found, the break leaves id at R.id.text, and the exception below
    // names that resource.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View passed to bind can serve as the root.
      return new PromotionalBlockBigBinding(rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
