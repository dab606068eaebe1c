/*
 * Binds the fragment_match_actions layout, whose root is an OlSwipeRefreshLayout, to typed fields.
 * bind looks up only the actions RecyclerView; the swipeRefreshMatchActions field is the root
 * itself, so it and getRoot return the same object.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.swiperefreshlayout.OlSwipeRefreshLayout;

public final class FragmentMatchActionsBinding implements ViewBinding {
  @NonNull
  private final OlSwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView actions;

  /**
   * Same object as rootView, not a separate child; anything configured through this field changes
   * the root.
   */
  @NonNull
  public final OlSwipeRefreshLayout swipeRefreshMatchActions;

  private FragmentMatchActionsBinding(@NonNull OlSwipeRefreshLayout rootView,
      @NonNull RecyclerView actions,
      @NonNull OlSwipeRefreshLayout swipeRefreshMatchActions) {
    this.rootView = rootView;
    this.actions = actions;
    this.swipeRefreshMatchActions = swipeRefreshMatchActions;
  }

  @Override
  @NonNull
  public OlSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_match_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchActionsBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actions;
      RecyclerView actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      // No lookup is made for this field: it comes from casting the root, because
      // findChildViewById searches only descendants and could not return the root itself.
      OlSwipeRefreshLayout swipeRefreshMatchActions = (OlSwipeRefreshLayout) rootView;

      return new FragmentMatchActionsBinding((OlSwipeRefreshLayout) rootView, actions,
          swipeRefreshMatchActions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
