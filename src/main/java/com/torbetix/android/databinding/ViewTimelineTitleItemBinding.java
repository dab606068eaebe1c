/*
 * Binds a timeline title row, which holds a line and a title text. inflate merges the layout into
 * the parent and binds that parent. bind finds both children by id or throws.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

/**
 * Binding for view_timeline_title_item. Its root is the parent given to inflate rather than a
 * view of its own.
 */
public final class ViewTimelineTitleItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  private ViewTimelineTitleItemBinding(@NonNull View rootView, @NonNull View line,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimelineTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time since Java callers can still pass null, and the exception names the
    // argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is a <merge>: its views go straight into parent, which becomes the root.
    inflater.inflate(R.layout.view_timeline_title_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTimelineTitleItemBinding bind(@NonNull View rootView) {
    int id;
    // The line is searched first, so when both views are absent the message names line. title is
    // only looked up once line is found.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewTimelineTitleItemBinding(rootView, line, title);
    }
    // id still holds the lookup that failed, and it is turned into a full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
