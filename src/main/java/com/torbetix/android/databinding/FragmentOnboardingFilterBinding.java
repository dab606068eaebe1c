/*
 * bind gathers three parts of an inflated fragment_onboarding_filter tree: the included buttons
 * layout, the included filters layout and a title text view. Each included root is wrapped in its
 * own binding class as soon as it is found. The filters root goes into
 * FragmentMediaFiltersBinding, so that layout's binding is reused inside this one. A missing id
 * ends the lookup and throws a NullPointerException with that id's name.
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
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

/**
 * Binding for fragment_onboarding_filter. buttons and filtersContainer are nested bindings of
 * included layouts.
 */
public final class FragmentOnboardingFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewOnboardingButtonsBinding buttons;

  /**
   * Typed as FragmentMediaFiltersBinding, the binding of another layout, so its views are reached
   * through it rather than through this class.
   */
  @NonNull
  public final FragmentMediaFiltersBinding filtersContainer;

  @NonNull
  public final TextView title;

  private FragmentOnboardingFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ViewOnboardingButtonsBinding buttons,
      @NonNull FragmentMediaFiltersBinding filtersContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.filtersContainer = filtersContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout's own root; it is then added to parent only when
    // asked.
    View root = inflater.inflate(R.layout.fragment_onboarding_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      ViewOnboardingButtonsBinding binding_buttons = ViewOnboardingButtonsBinding.bind(buttons);

      id = R.id.filtersContainer;
      View filtersContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtersContainer == null) {
        break missingId;
      }
      // Runs only after the container is known to exist, so bind here always receives a non-null
      // view.
      FragmentMediaFiltersBinding binding_filtersContainer = FragmentMediaFiltersBinding.bind(filtersContainer);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentOnboardingFilterBinding((LinearLayout) rootView, binding_buttons,
          binding_filtersContainer, title);
    }
    // For a missing title, id is R.id.title here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
