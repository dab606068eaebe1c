/*
 * Binds the toolbar layout, whose root view is an OLToolbarView. inflate builds the root without
 * attaching it, adds it to the parent if asked, and then calls bind. bind checks for the back
 * image and wraps the root together with it. The root is stored twice, as rootView and as
 * toolbarView, and getRoot returns it with its own type.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.toolbar.OLToolbarView;

/**
 * Binding for view_toolbar. toolbarView is the root itself, so an include that gives the root
 * another id still binds; back comes from the toolbar items merged into it.
 */
public final class ViewToolbarBinding implements ViewBinding {
  @NonNull
  private final OLToolbarView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final OLToolbarView toolbarView;

  private ViewToolbarBinding(@NonNull OLToolbarView rootView, @NonNull ImageView back,
      @NonNull OLToolbarView toolbarView) {
    this.rootView = rootView;
    this.back = back;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public OLToolbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from it
    // without adding the view. The add happens below, so it is done once and only when asked.
    View root = inflater.inflate(R.layout.view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // A root that is not an OLToolbarView fails this cast with a ClassCastException rather than
      // the missing-view exception.
      OLToolbarView toolbarView = (OLToolbarView) rootView;

      return new ViewToolbarBinding((OLToolbarView) rootView, back, toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
