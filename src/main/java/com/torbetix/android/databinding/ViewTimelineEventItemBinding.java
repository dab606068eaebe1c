/*
 * Binds the views of a timeline event row. inflate merges the layout into the given parent and
 * hands that parent to bind. bind looks up eight child views by id and wraps them, together with
 * the root, in one object. bind can also be called alone on any view that already holds those
 * children. A failed lookup stops the search at once and throws, so a binding never exists with
 * one of its views missing.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

/**
 * Binding for view_timeline_event_item. Its root is the parent given to inflate rather than a
 * view of its own.
 */
public final class ViewTimelineEventItemBinding implements ViewBinding {
  /**
   * The view the children were found under. With inflate it is the caller's parent itself, so
   * getRoot returns the caller's own container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView awayImage;

  @NonNull
  public final TextView firstAwayValue;

  @NonNull
  public final TextView firstHomeValue;

  @NonNull
  public final ImageView homeImage;

  @NonNull
  public final View line;

  @NonNull
  public final TextView secondAwayValue;

  @NonNull
  public final TextView secondHomeValue;

  @NonNull
  public final TextView time;

  private ViewTimelineEventItemBinding(@NonNull View rootView, @NonNull ImageView awayImage,
      @NonNull TextView firstAwayValue, @NonNull TextView firstHomeValue,
      @NonNull ImageView homeImage, @NonNull View line, @NonNull TextView secondAwayValue,
      @NonNull TextView secondHomeValue, @NonNull TextView time) {
    this.rootView = rootView;
    this.awayImage = awayImage;
    this.firstAwayValue = firstAwayValue;
    this.firstHomeValue = firstHomeValue;
    this.homeImage = homeImage;
    this.line = line;
    this.secondAwayValue = secondAwayValue;
    this.secondHomeValue = secondHomeValue;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimelineEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because Java callers can still pass null despite @NonNull, and the
    // exception then names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is a <merge>: its views go straight into parent, which becomes the root.
    inflater.inflate(R.layout.view_timeline_event_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTimelineEventItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, and the code after the block turns it into the message.
    int id;
    // Each null result breaks out of this block past the return, so lookups run in field order and
    // stop at the first missing view. If firstHomeValue is absent, homeImage and every later view
    // are never searched.
    missingId: {
      id = R.id.awayImage;
      ImageView awayImage = ViewBindings.findChildViewById(rootView, id);
      if (awayImage == null) {
        break missingId;
      }

      id = R.id.firstAwayValue;
      TextView firstAwayValue = ViewBindings.findChildViewById(rootView, id);
      if (firstAwayValue == null) {
        break missingId;
      }

      id = R.id.firstHomeValue;
      TextView firstHomeValue = ViewBindings.findChildViewById(rootView, id);
      if (firstHomeValue == null) {
        break missingId;
      }

      id = R.id.homeImage;
      ImageView homeImage = ViewBindings.findChildViewById(rootView, id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.secondAwayValue;
      TextView secondAwayValue = ViewBindings.findChildViewById(rootView, id);
      if (secondAwayValue == null) {
        break missingId;
      }

      id = R.id.secondHomeValue;
      TextView secondHomeValue = ViewBindings.findChildViewById(rootView, id);
      if (secondHomeValue == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ViewTimelineEventItemBinding(rootView, awayImage, firstAwayValue, firstHomeValue,
          homeImage, line, secondAwayValue, secondHomeValue, time);
    }
    // getResourceName gives the full resource name, such as com.torbetix.android:id/time, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
