/*
 * Binds tv_item_video_card by inflating its views directly into a caller-supplied parent, which
 * then becomes the binding's root. bind searches that root for six required views by id, one after
 * another in a fixed order. The first view not found stops the search and raises an exception that
 * names it.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class TvItemVideoCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView title;

  private TvItemVideoCardBinding(@NonNull View rootView, @NonNull TextView datetime,
      @NonNull TextView duration, @NonNull ImageView image,
      @NonNull RelativeLayout infoContainer, @NonNull ImageView playIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.datetime = datetime;
    this.duration = duration;
    this.image = image;
    this.infoContainer = infoContainer;
    this.playIcon = playIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemVideoCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // Checks run datetime, duration, image, infoContainer, playIcon, title. If both duration and
    // title are missing, only duration is reported, because the break leaves id at the last value
    // assigned.
    missingId: {
      id = R.id.datetime;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      RelativeLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so no field of the binding is ever null.
      return new TvItemVideoCardBinding(rootView, datetime, duration, image, infoContainer,
          playIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * There is no detached variant: parent is required because the layout's views are added directly
   * into it.
   */
  @NonNull
  public static TvItemVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so its return value is not needed; bind then
    // runs on parent itself.
    inflater.inflate(R.layout.tv_item_video_card, parent);
    return TvItemVideoCardBinding.bind(parent);
  }
}
