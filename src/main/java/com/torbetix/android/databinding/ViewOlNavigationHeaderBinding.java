/*
 * Binds the navigation header layout, a LinearLayout root holding login, profile and username
 * TextViews, to typed fields. inflate builds the tree from view_ol_navigation_header and passes it
 * to bind, which resolves the three IDs in order and only then constructs the binding.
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

import com.torbetix.android.R;

public final class ViewOlNavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView myProfile;

  @NonNull
  public final TextView username;

  private ViewOlNavigationHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView login,
      @NonNull TextView myProfile, @NonNull TextView username) {
    this.rootView = rootView;
    this.login = login;
    this.myProfile = myProfile;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOlNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOlNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent contributes layout params only; the view is attached below when requested, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.view_ol_navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOlNavigationHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A miss breaks out with id holding the ID just tried, e.g. R.id.myProfile if login exists but
    // myProfile does not.
    missingId: {
      id = R.id.login;
      TextView login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.myProfile;
      TextView myProfile = rootView.findViewById(id);
      if (myProfile == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new ViewOlNavigationHeaderBinding((LinearLayout) rootView, login, myProfile,
          username);
    }
    // Converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
