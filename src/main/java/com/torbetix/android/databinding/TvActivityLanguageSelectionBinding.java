/*
 * Binds the tv_activity_language_selection layout: a RelativeLayout root that also serves as
 * container, two language buttons with their languageButtonsContainer, and a retry button with its
 * retryButtonContainer. inflate produces the tree, and bind resolves each child by id in a fixed
 * order before building the instance. A binding is returned only when all five lookups succeed;
 * otherwise a NullPointerException names the first missing view.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class TvActivityLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final Button englishButton;

  @NonNull
  public final Button frenchButton;

  @NonNull
  public final LinearLayout languageButtonsContainer;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final LinearLayout retryButtonContainer;

  private TvActivityLanguageSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull Button englishButton,
      @NonNull Button frenchButton, @NonNull LinearLayout languageButtonsContainer,
      @NonNull Button retryButton, @NonNull LinearLayout retryButtonContainer) {
    this.rootView = rootView;
    this.container = container;
    this.englishButton = englishButton;
    this.frenchButton = frenchButton;
    this.languageButtonsContainer = languageButtonsContainer;
    this.retryButton = retryButton;
    this.retryButtonContainer = retryButtonContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the layout params; attachToParent decides below
    // whether the view is added.
    View root = inflater.inflate(R.layout.tv_activity_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityLanguageSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // container is taken from the root before any id is set, so it can never be the view reported
    // missing. Every later break happens after id has been assigned, which keeps the read of id
    // after the block valid.
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;

      // The lookups run englishButton, frenchButton, languageButtonsContainer, retryButton, then
      // retryButtonContainer. For example, if both buttons exist but languageButtonsContainer does
      // not, id holds R.id.languageButtonsContainer when the break fires.
      id = R.id.englishButton;
      Button englishButton = ViewBindings.findChildViewById(rootView, id);
      if (englishButton == null) {
        break missingId;
      }

      id = R.id.frenchButton;
      Button frenchButton = ViewBindings.findChildViewById(rootView, id);
      if (frenchButton == null) {
        break missingId;
      }

      id = R.id.languageButtonsContainer;
      LinearLayout languageButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageButtonsContainer == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retryButtonContainer;
      LinearLayout retryButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (retryButtonContainer == null) {
        break missingId;
      }

      // The same object is cast twice, so the root and container are one RelativeLayout.
      return new TvActivityLanguageSelectionBinding((RelativeLayout) rootView, container,
          englishButton, frenchButton, languageButtonsContainer, retryButton, retryButtonContainer);
    }
    // The saved id is turned into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
