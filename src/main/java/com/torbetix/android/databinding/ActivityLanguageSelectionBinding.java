/*
 * Binds the activity_language_selection layout, whose RelativeLayout root is exposed both as the
 * root and as container, together with its english and french buttons. The inflate overloads
 * inflate the layout and pass its root to bind. bind casts the root, looks up the two buttons and
 * throws NullPointerException naming the first id it cannot find.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

public final class ActivityLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final Button english;

  @NonNull
  public final Button french;

  private ActivityLanguageSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull Button english, @NonNull Button french) {
    this.rootView = rootView;
    this.container = container;
    this.english = english;
    this.french = french;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSelectionBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when both buttons exist; container and rootView end up as the same
      // object.
      RelativeLayout container = (RelativeLayout) rootView;

      // english is looked up before french, so a layout missing both reports english.
      id = R.id.english;
      Button english = rootView.findViewById(id);
      if (english == null) {
        break missingId;
      }

      id = R.id.french;
      Button french = rootView.findViewById(id);
      if (french == null) {
        break missingId;
      }

      return new ActivityLanguageSelectionBinding((RelativeLayout) rootView, container, english,
          french);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
