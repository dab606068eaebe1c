/*
 * Exposes the program tile layout: a CardView root with six required children, namely a plain
 * View, an ImageView, three TextViews and a LinearLayout. The inflate overloads create the tree
 * and hand it to bind. bind resolves each child in order and throws on the first absence, so a
 * returned holder never has a null field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ItemTileProgramBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as View, so this lookup succeeds for any kind of view carrying that ID.
   */
  @NonNull
  public final View action;

  @NonNull
  public final TextView firstLine;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout playVideo;

  @NonNull
  public final TextView playVideoDuration;

  @NonNull
  public final TextView secondLine;

  private ItemTileProgramBinding(@NonNull CardView rootView, @NonNull View action,
      @NonNull TextView firstLine, @NonNull ImageView image, @NonNull LinearLayout playVideo,
      @NonNull TextView playVideoDuration, @NonNull TextView secondLine) {
    this.rootView = rootView;
    this.action = action;
    this.firstLine = firstLine;
    this.image = image;
    this.playVideo = playVideo;
    this.playVideoDuration = playVideoDuration;
    this.secondLine = secondLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTileProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the tile root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTileProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under the control of the flag below, while the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_tile_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTileProgramBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error message.
    int id;
    // Lookup order is action, first_line, image, play_video, play_video_duration, second_line.
    // When image and second_line are both missing, only image is named, because the break happens
    // before second_line is searched.
    missingId: {
      id = R.id.action;
      View action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      // Snake-case layout IDs such as first_line map to camelCase fields such as firstLine.
      id = R.id.first_line;
      TextView firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.play_video;
      LinearLayout playVideo = ViewBindings.findChildViewById(rootView, id);
      if (playVideo == null) {
        break missingId;
      }

      id = R.id.play_video_duration;
      TextView playVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (playVideoDuration == null) {
        break missingId;
      }

      id = R.id.second_line;
      TextView secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new ItemTileProgramBinding((CardView) rootView, action, firstLine, image, playVideo,
          playVideoDuration, secondLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
