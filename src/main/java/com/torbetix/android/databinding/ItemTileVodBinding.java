/*
 * Wraps one inflated item_tile_vod layout, which has a CardView root, and holds typed references
 * to nine of its child views. One of them, labelFree, is held as a nested ItemFreeVideoBinding.
 * Both inflate overloads build the view tree and then pass it to bind, which looks up every child
 * by id and builds the instance. Callers may also call bind directly on a tree they inflated
 * themselves. All fields are final and set once, so a binding keeps pointing at the views it was
 * built from.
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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ItemTileVodBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View action;

  @NonNull
  public final TextView firstLine;

  @NonNull
  public final ImageView image;

  /**
   * Nested binding for the label_free view; that view's own children are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final ItemFreeVideoBinding labelFree;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final LinearLayout playVideo;

  @NonNull
  public final TextView playVideoDuration;

  @NonNull
  public final TextView secondLine;

  @NonNull
  public final AppCompatSeekBar seekBar;

  private ItemTileVodBinding(@NonNull CardView rootView, @NonNull View action,
      @NonNull TextView firstLine, @NonNull ImageView image, @NonNull ItemFreeVideoBinding labelFree,
      @NonNull FrameLayout mediaContainer, @NonNull LinearLayout playVideo,
      @NonNull TextView playVideoDuration, @NonNull TextView secondLine,
      @NonNull AppCompatSeekBar seekBar) {
    this.rootView = rootView;
    this.action = action;
    this.firstLine = firstLine;
    this.image = image;
    this.labelFree = labelFree;
    this.mediaContainer = mediaContainer;
    this.playVideo = playVideo;
    this.playVideoDuration = playVideoDuration;
    this.secondLine = secondLine;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTileVodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created detached, and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTileVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater never adds the view itself; a non-null parent still
    // gives the new root layout params that match that parent.
    View root = inflater.inflate(R.layout.item_tile_vod, parent, false);
    // Attaching is done by hand after inflation, and attachToParent true needs a non-null parent,
    // because the next line calls addView on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTileVodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the first
    // missing view in this order. For example, if action is found but first_line is absent, id
    // equals R.id.first_line and the exception message names that resource.
    missingId: {
      id = R.id.action;
      View action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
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
      View labelFree = ViewBindings.findChildViewById(rootView, id);
      if (labelFree == null) {
        break missingId;
      }
      // The found view is passed on to ItemFreeVideoBinding.bind, which builds the nested binding
      // held in labelFree.
      ItemFreeVideoBinding binding_labelFree = ItemFreeVideoBinding.bind(labelFree);

      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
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
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast assumes the inflated root is a
      // CardView and throws ClassCastException if it is not.
      return new ItemTileVodBinding((CardView) rootView, action, firstLine, image,
          binding_labelFree, mediaContainer, playVideo, playVideoDuration, secondLine, seekBar);
    }
    // getResourceName turns the saved int id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
