/*
 * inflate creates the views of fragment_onboarding_tutorial and calls bind. bind finds the
 * included buttons layout, the description, the image and the title below the root, in that order.
 * The buttons root is wrapped in ViewOnboardingButtonsBinding, the same binding class the filter
 * layout uses. A missing view stops bind with a NullPointerException naming its id; otherwise the
 * four parts and the LinearLayout root fill final fields.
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

/**
 * Binding for fragment_onboarding_tutorial. buttons is a nested binding of an included layout.
 */
public final class FragmentOnboardingTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as the included layout's binding, so the buttons' own views are reached through it.
   */
  @NonNull
  public final ViewOnboardingButtonsBinding buttons;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private FragmentOnboardingTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull ViewOnboardingButtonsBinding buttons, @NonNull TextView description,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with false, which skips the addView call in the other overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingTutorialBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so the break leaves it on the first id not found.
    missingId: {
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      ViewOnboardingButtonsBinding binding_buttons = ViewOnboardingButtonsBinding.bind(buttons);

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the layout's top.
      return new FragmentOnboardingTutorialBinding((LinearLayout) rootView, binding_buttons,
          description, image, title);
    }
    // getResourceName turns the int into the package:id/entry form, so a missing image gives a
    // message ending in id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
