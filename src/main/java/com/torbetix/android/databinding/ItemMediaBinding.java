/*
 * Binds the seven child views of the item_media layout, whose root is a RelativeLayout, into final
 * fields so callers read them directly instead of searching the view tree each time. Both inflate
 * overloads end in bind. bind looks each child up by id under the root and builds an instance only
 * once all seven are found. Otherwise it throws with the missing id's resource name. The
 * constructor is private, so bind is the single way an instance is made.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

/**
 * This class holds all Views of item_media layout
 */
public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemMediaDate;

  @NonNull
  public final ImageView itemMediaGradient;

  @NonNull
  public final ImageView itemMediaImage;

  @NonNull
  public final TextView itemMediaTag;

  @NonNull
  public final TextView itemMediaTitle;

  @NonNull
  public final ImageView mediaPlayer;

  @NonNull
  public final ImageView mediaRibbon;

  /**
   * Private, so an instance exists only after bind has found every view, which is what lets all
   * fields be marked non-null.
   */
  private ItemMediaBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemMediaDate,
      @NonNull ImageView itemMediaGradient, @NonNull ImageView itemMediaImage,
      @NonNull TextView itemMediaTag, @NonNull TextView itemMediaTitle,
      @NonNull ImageView mediaPlayer, @NonNull ImageView mediaRibbon) {
    this.rootView = rootView;
    this.itemMediaDate = itemMediaDate;
    this.itemMediaGradient = itemMediaGradient;
    this.itemMediaImage = itemMediaImage;
    this.itemMediaTag = itemMediaTag;
    this.itemMediaTitle = itemMediaTitle;
    this.mediaPlayer = mediaPlayer;
    this.mediaRibbon = mediaRibbon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater fit the root's layout params to parent without
    // adding it, and the addView below then attaches it. A true attachToParent with a null parent
    // fails at parent.addView.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it still holds the id that came back null,
    // and the message below can name it.
    int id;
    missingId: {
      id = R.id.itemMediaDate;
      TextView itemMediaDate = rootView.findViewById(id);
      if (itemMediaDate == null) {
        break missingId;
      }

      id = R.id.itemMediaGradient;
      ImageView itemMediaGradient = rootView.findViewById(id);
      if (itemMediaGradient == null) {
        break missingId;
      }

      id = R.id.itemMediaImage;
      ImageView itemMediaImage = rootView.findViewById(id);
      if (itemMediaImage == null) {
        break missingId;
      }

      id = R.id.itemMediaTag;
      TextView itemMediaTag = rootView.findViewById(id);
      if (itemMediaTag == null) {
        break missingId;
      }

      id = R.id.itemMediaTitle;
      TextView itemMediaTitle = rootView.findViewById(id);
      if (itemMediaTitle == null) {
        break missingId;
      }

      id = R.id.mediaPlayer;
      ImageView mediaPlayer = rootView.findViewById(id);
      if (mediaPlayer == null) {
        break missingId;
      }

      id = R.id.mediaRibbon;
      ImageView mediaRibbon = rootView.findViewById(id);
      if (mediaRibbon == null) {
        break missingId;
      }

      return new ItemMediaBinding((RelativeLayout) rootView, itemMediaDate, itemMediaGradient,
          itemMediaImage, itemMediaTag, itemMediaTitle, mediaPlayer, mediaRibbon);
    }
    // getResourceName yields a package:type/entry name, so a missing tag view gives a message
    // ending in id/itemMediaTag rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
