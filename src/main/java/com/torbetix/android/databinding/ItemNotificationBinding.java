/*
 * Wraps the item_notification layout, whose LinearLayout root also serves as
 * itemNotificationContainer, plus the date, icon, text and title views found beneath it. inflate
 * always hands the root to bind. bind resolves the four children in a fixed order and, if one is
 * missing, throws naming the first missing id before any binding is built.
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

import com.torbetix.android.R;

/**
 * This class holds all Views of item_notification layout
 */
public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout itemNotificationContainer;

  @NonNull
  public final TextView itemNotificationDate;

  @NonNull
  public final ImageView itemNotificationIcon;

  @NonNull
  public final TextView itemNotificationText;

  @NonNull
  public final TextView itemNotificationTitle;

  private ItemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemNotificationContainer, @NonNull TextView itemNotificationDate,
      @NonNull ImageView itemNotificationIcon, @NonNull TextView itemNotificationText,
      @NonNull TextView itemNotificationTitle) {
    this.rootView = rootView;
    this.itemNotificationContainer = itemNotificationContainer;
    this.itemNotificationDate = itemNotificationDate;
    this.itemNotificationIcon = itemNotificationIcon;
    this.itemNotificationText = itemNotificationText;
    this.itemNotificationTitle = itemNotificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The root joins parent through addView below when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before any child
      // lookup.
      LinearLayout itemNotificationContainer = (LinearLayout) rootView;

      id = R.id.itemNotificationDate;
      TextView itemNotificationDate = rootView.findViewById(id);
      if (itemNotificationDate == null) {
        break missingId;
      }

      id = R.id.itemNotificationIcon;
      ImageView itemNotificationIcon = rootView.findViewById(id);
      if (itemNotificationIcon == null) {
        break missingId;
      }

      id = R.id.itemNotificationText;
      TextView itemNotificationText = rootView.findViewById(id);
      if (itemNotificationText == null) {
        break missingId;
      }

      id = R.id.itemNotificationTitle;
      TextView itemNotificationTitle = rootView.findViewById(id);
      if (itemNotificationTitle == null) {
        break missingId;
      }

      return new ItemNotificationBinding((LinearLayout) rootView, itemNotificationContainer,
          itemNotificationDate, itemNotificationIcon, itemNotificationText, itemNotificationTitle);
    }
    // id holds whichever of the four ids was looked up last. For example, with the icon absent,
    // the date was found and the message names itemNotificationIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
