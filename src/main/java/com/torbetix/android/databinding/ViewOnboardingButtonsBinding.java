/*
 * Wraps the onboarding buttons layout: a LinearLayout root that doubles as buttonContainer, a next
 * LinearLayout with its arrow and title, and a previous ImageButton. inflate builds the view tree
 * and passes it to bind. bind resolves each child by id in a fixed order and either returns the
 * holder or throws, naming the first id it could not find.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewOnboardingButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout next;

  @NonNull
  public final ImageView nextArrow;

  @NonNull
  public final TextView nextTitle;

  @NonNull
  public final ImageButton previous;

  private ViewOnboardingButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull LinearLayout next,
      @NonNull ImageView nextArrow, @NonNull TextView nextTitle,
      @NonNull ImageButton previous) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.next = next;
    this.nextArrow = nextArrow;
    this.nextTitle = nextTitle;
    this.previous = previous;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnboardingButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnboardingButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the layout params suit parent; the addView
    // below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_onboarding_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnboardingButtonsBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException even when children are also absent.
      LinearLayout buttonContainer = (LinearLayout) rootView;

      // Lookups run next, nextArrow, nextTitle, previous. If next and nextArrow are found but
      // nextTitle is not, id is R.id.nextTitle at the break and that name is reported, while
      // previous is never tried.
      id = R.id.next;
      LinearLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.nextArrow;
      ImageView nextArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextArrow == null) {
        break missingId;
      }

      id = R.id.nextTitle;
      TextView nextTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextTitle == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageButton previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      // rootView and buttonContainer are the same object, cast twice, so getRoot and
      // buttonContainer always return the same view.
      return new ViewOnboardingButtonsBinding((LinearLayout) rootView, buttonContainer, next,
          nextArrow, nextTitle, previous);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
