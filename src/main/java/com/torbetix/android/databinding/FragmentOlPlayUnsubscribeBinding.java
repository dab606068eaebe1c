/*
 * Binds the fragment_ol_play_unsubscribe layout, a LinearLayout root with one TextView,
 * unsubscribeDescription. inflate inflates the layout and passes the root to bind. bind finds the
 * text view by id and throws NullPointerException naming the id if it is absent; otherwise it
 * casts the root and wraps both views.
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

public final class FragmentOlPlayUnsubscribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView unsubscribeDescription;

  private FragmentOlPlayUnsubscribeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView unsubscribeDescription) {
    this.rootView = rootView;
    this.unsubscribeDescription = unsubscribeDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOlPlayUnsubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOlPlayUnsubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the LinearLayout itself comes back for bind; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_ol_play_unsubscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOlPlayUnsubscribeBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.unsubscribeDescription;
      TextView unsubscribeDescription = rootView.findViewById(id);
      if (unsubscribeDescription == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step, so a wrong root type surfaces only after the text
      // view is found.
      return new FragmentOlPlayUnsubscribeBinding((LinearLayout) rootView, unsubscribeDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
