/*
 * Binds the dialog_promotional_content layout, a LinearLayout root with one image and one text
 * view, to typed fields. Both inflate overloads end in bind, which finds the two views by id in
 * turn and either builds the binding or throws naming the first id it could not find.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class DialogPromotionalContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView promotionalContentDialogImage;

  @NonNull
  public final TextView promotionalContentDialogText;

  private DialogPromotionalContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView promotionalContentDialogImage,
      @NonNull TextView promotionalContentDialogText) {
    this.rootView = rootView;
    this.promotionalContentDialogImage = promotionalContentDialogImage;
    this.promotionalContentDialogText = promotionalContentDialogText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromotionalContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromotionalContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; passing parent here only gives the root its layout
    // parameters, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_promotional_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root to be a LinearLayout; the cast on the success path throws ClassCastException
   * otherwise, after both lookups.
   */
  @NonNull
  public static DialogPromotionalContentBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.promotionalContentDialogImage;
      ImageView promotionalContentDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (promotionalContentDialogImage == null) {
        break missingId;
      }

      // Reached only when the image lookup succeeded, so if both views are missing the message
      // names promotionalContentDialogImage.
      id = R.id.promotionalContentDialogText;
      TextView promotionalContentDialogText = ViewBindings.findChildViewById(rootView, id);
      if (promotionalContentDialogText == null) {
        break missingId;
      }

      return new DialogPromotionalContentBinding((LinearLayout) rootView,
          promotionalContentDialogImage, promotionalContentDialogText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
