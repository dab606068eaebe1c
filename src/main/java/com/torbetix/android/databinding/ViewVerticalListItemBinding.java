/*
 * Binds the eight child views of a vertical list item, from mediaContainer and image to the two
 * text lines. inflate merges the layout into the given parent and binds that parent. bind can also
 * be run on a view that already holds the children. Lookups go in field order and the first
 * missing one throws, so every field of a built binding is non-null.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

/**
 * Binding for view_vertical_list_item. Its root is the parent given to inflate rather than a
 * view of its own.
 */
public final class ViewVerticalListItemBinding implements ViewBinding {
  /**
   * With inflate this is the caller's parent, not a view the layout created, and getRoot returns
   * that same container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView albumNumberOfImages;

  @NonNull
  public final TextView firstLine;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout mediaContainer;

  /**
   * openAlbum and playVideo are typed as LinearLayout. If the layout turns either into another
   * view type, the typed assignment in bind fails at run time with a ClassCastException.
   */
  @NonNull
  public final LinearLayout openAlbum;

  @NonNull
  public final LinearLayout playVideo;

  @NonNull
  public final TextView playVideoDuration;

  @NonNull
  public final TextView secondLine;

  private ViewVerticalListItemBinding(@NonNull View rootView, @NonNull TextView albumNumberOfImages,
      @NonNull TextView firstLine, @NonNull ImageView image, @NonNull FrameLayout mediaContainer,
      @NonNull LinearLayout openAlbum, @NonNull LinearLayout playVideo,
      @NonNull TextView playVideoDuration, @NonNull TextView secondLine) {
    this.rootView = rootView;
    this.albumNumberOfImages = albumNumberOfImages;
    this.firstLine = firstLine;
    this.image = image;
    this.mediaContainer = mediaContainer;
    this.openAlbum = openAlbum;
    this.playVideo = playVideo;
    this.playVideoDuration = playVideoDuration;
    this.secondLine = secondLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerticalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws right away with the argument's name, since the layout has no root of
    // its own to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is a <merge>: its views go straight into parent, which becomes the root.
    inflater.inflate(R.layout.view_vertical_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVerticalListItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block and skips the constructor. For example, with image
    // present but mediaContainer absent, id is left at R.id.mediaContainer, and openAlbum and the
    // views after it are never searched.
    missingId: {
      id = R.id.albumNumberOfImages;
      TextView albumNumberOfImages = ViewBindings.findChildViewById(rootView, id);
      if (albumNumberOfImages == null) {
        break missingId;
      }

      id = R.id.firstLine;
      TextView firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mediaContainer;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.openAlbum;
      LinearLayout openAlbum = ViewBindings.findChildViewById(rootView, id);
      if (openAlbum == null) {
        break missingId;
      }

      id = R.id.playVideo;
      LinearLayout playVideo = ViewBindings.findChildViewById(rootView, id);
      if (playVideo == null) {
        break missingId;
      }

      id = R.id.playVideoDuration;
      TextView playVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (playVideoDuration == null) {
        break missingId;
      }

      id = R.id.secondLine;
      TextView secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      return new ViewVerticalListItemBinding(rootView, albumNumberOfImages, firstLine, image,
          mediaContainer, openAlbum, playVideo, playVideoDuration, secondLine);
    }
    // Turns the last id tried into its full resource name, so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
