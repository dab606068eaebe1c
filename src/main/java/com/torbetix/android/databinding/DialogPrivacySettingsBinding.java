/*
 * Binds the dialog_privacy_settings layout, rooted in a ConstraintLayout, to three buttons and two
 * text views. inflate inflates the layout and delegates to bind. bind looks up each of the five
 * views by id and throws naming the first missing one; otherwise it builds the binding with every
 * field set.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class DialogPrivacySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptAll;

  @NonNull
  public final Button denyAll;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button managePreferences;

  @NonNull
  public final TextView title;

  private DialogPrivacySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptAll, @NonNull Button denyAll, @NonNull TextView description,
      @NonNull Button managePreferences, @NonNull TextView title) {
    this.rootView = rootView;
    this.acceptAll = acceptAll;
    this.denyAll = denyAll;
    this.description = description;
    this.managePreferences = managePreferences;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout parameters, and addView
    // below runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because the success path casts it; that cast happens only
   * after all five lookups succeed.
   */
  @NonNull
  public static DialogPrivacySettingsBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run acceptAll, denyAll, description, managePreferences, title; if denyAll and title
      // are both absent, the message names denyAll because the block exits at the first null.
      id = R.id.acceptAll;
      Button acceptAll = ViewBindings.findChildViewById(rootView, id);
      if (acceptAll == null) {
        break missingId;
      }

      id = R.id.denyAll;
      Button denyAll = ViewBindings.findChildViewById(rootView, id);
      if (denyAll == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.managePreferences;
      Button managePreferences = ViewBindings.findChildViewById(rootView, id);
      if (managePreferences == null) {
        break missingId;
      }

      // A view with id title that is not a TextView fails with ClassCastException at this
      // assignment, not through the missingId exit.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogPrivacySettingsBinding((ConstraintLayout) rootView, acceptAll, denyAll,
          description, managePreferences, title);
    }
    // id still holds the id of the failed lookup, and getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
