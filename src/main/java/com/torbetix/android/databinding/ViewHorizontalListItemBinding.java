/*
 * Holds typed references to the parts of a horizontal list item: an image, two text lines, an
 * action view, an open-album control with an image count, play-video controls with a duration, a
 * seek bar, and a nested binding for the free label. inflate attaches the layout's children to the
 * caller's parent and binds that parent as the root. bind finds the ten children in a fixed order,
 * wraps label_free in its own binding on the way, and throws naming the first id it cannot find.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewHorizontalListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, so any kind of view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View action;

  @NonNull
  public final TextView albumNumberOfImages;

  @NonNull
  public final TextView firstLine;

  @NonNull
  public final ImageView image;

  /**
   * A binding over the label_free child rather than the child view itself.
   */
  @NonNull
  public final ItemFreeVideoBinding labelFree;

  @NonNull
  public final LinearLayout openAlbum;

  @NonNull
  public final LinearLayout playVideo;

  @NonNull
  public final TextView playVideoDuration;

  @NonNull
  public final TextView secondLine;

  @NonNull
  public final AppCompatSeekBar seekBar;

  private ViewHorizontalListItemBinding(@NonNull View rootView, @NonNull View action,
      @NonNull TextView albumNumberOfImages, @NonNull TextView firstLine, @NonNull ImageView image,
      @NonNull ItemFreeVideoBinding labelFree, @NonNull LinearLayout openAlbum,
      @NonNull LinearLayout playVideo, @NonNull TextView playVideoDuration,
      @NonNull TextView secondLine, @NonNull AppCompatSeekBar seekBar) {
    this.rootView = rootView;
    this.action = action;
    this.albumNumberOfImages = albumNumberOfImages;
    this.firstLine = firstLine;
    this.image = image;
    this.labelFree = labelFree;
    this.openAlbum = openAlbum;
    this.playVideo = playVideo;
    this.playVideoDuration = playVideoDuration;
    this.secondLine = secondLine;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at run time, since @NonNull is not enforced.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_horizontal_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHorizontalListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // id is set before each search, so after a break it names the absent view; for example, a
    // missing seek_bar lets all nine earlier lookups and the nested bind run first.
    missingId: {
      id = R.id.action;
      View action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.album_number_of_images;
      TextView albumNumberOfImages = ViewBindings.findChildViewById(rootView, id);
      if (albumNumberOfImages == null) {
        break missingId;
      }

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

      id = R.id.label_free;
      // Fetched as a plain View because ItemFreeVideoBinding.bind takes the view and builds the
      // nested binding from it.
      View labelFree = ViewBindings.findChildViewById(rootView, id);
      if (labelFree == null) {
        break missingId;
      }
      // Runs between the lookups, so any exception it throws reaches the caller before open_album
      // and the later ids are checked.
      ItemFreeVideoBinding binding_labelFree = ItemFreeVideoBinding.bind(labelFree);

      id = R.id.open_album;
      LinearLayout openAlbum = ViewBindings.findChildViewById(rootView, id);
      if (openAlbum == null) {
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

      id = R.id.seek_bar;
      // Cast to AppCompatSeekBar on assignment; a plain SeekBar or other type with this id throws
      // ClassCastException.
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new ViewHorizontalListItemBinding(rootView, action, albumNumberOfImages, firstLine,
          image, binding_labelFree, openAlbum, playVideo, playVideoDuration, secondLine, seekBar);
    }
    // Turns the id recorded at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
