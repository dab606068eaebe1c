/*
 * Holds typed references to the navigation header: back and search image buttons, a center logo,
 * three ViewAnimator switchers, a media route button, a search text field, a title, and a nested
 * live button binding. inflate attaches the layout's children to the caller's parent and binds
 * that parent as the root. bind finds the children in a fixed order, building the nested binding
 * when it reaches live_button, and throws naming the first id it cannot find.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewNavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView centerLogo;

  /**
   * ViewAnimator shows one of its children at a time, so the left, center and right areas can each
   * swap what they display.
   */
  @NonNull
  public final ViewAnimator centerSwitcher;

  @NonNull
  public final MediaRouteButton chromecastButton;

  @NonNull
  public final ViewAnimator leftSwitcher;

  /**
   * Nested binding whose root and live field are both the view found under live_button.
   */
  @NonNull
  public final ViewLiveButtonBinding liveButton;

  @NonNull
  public final ViewAnimator rightSwitcher;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final EditText searchQuery;

  @NonNull
  public final TextView title;

  private ViewNavigationHeaderBinding(@NonNull View rootView, @NonNull ImageButton backButton,
      @NonNull ImageView centerLogo, @NonNull ViewAnimator centerSwitcher,
      @NonNull MediaRouteButton chromecastButton, @NonNull ViewAnimator leftSwitcher,
      @NonNull ViewLiveButtonBinding liveButton, @NonNull ViewAnimator rightSwitcher,
      @NonNull ImageButton searchButton, @NonNull EditText searchQuery, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.centerLogo = centerLogo;
    this.centerSwitcher = centerSwitcher;
    this.chromecastButton = chromecastButton;
    this.leftSwitcher = leftSwitcher;
    this.liveButton = liveButton;
    this.rightSwitcher = rightSwitcher;
    this.searchButton = searchButton;
    this.searchQuery = searchQuery;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at run time, since @NonNull is not enforced.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_navigation_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNavigationHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // id is updated before each search; for example, if only search_query is missing, the first
    // eight lookups and the nested live button bind succeed, and the message names search_query.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.center_logo;
      ImageView centerLogo = ViewBindings.findChildViewById(rootView, id);
      if (centerLogo == null) {
        break missingId;
      }

      id = R.id.center_switcher;
      ViewAnimator centerSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (centerSwitcher == null) {
        break missingId;
      }

      id = R.id.chromecast_button;
      // Cast to MediaRouteButton on assignment; a view of another type with this id throws
      // ClassCastException.
      MediaRouteButton chromecastButton = ViewBindings.findChildViewById(rootView, id);
      if (chromecastButton == null) {
        break missingId;
      }

      id = R.id.left_switcher;
      ViewAnimator leftSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (leftSwitcher == null) {
        break missingId;
      }

      id = R.id.live_button;
      // Found as a plain View and passed to ViewLiveButtonBinding.bind, which casts it to
      // LinearLayout, so this child must be a LinearLayout or a ClassCastException escapes here.
      View liveButton = ViewBindings.findChildViewById(rootView, id);
      if (liveButton == null) {
        break missingId;
      }
      ViewLiveButtonBinding binding_liveButton = ViewLiveButtonBinding.bind(liveButton);

      id = R.id.right_switcher;
      ViewAnimator rightSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (rightSwitcher == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_query;
      EditText searchQuery = ViewBindings.findChildViewById(rootView, id);
      if (searchQuery == null) {
        break missingId;
      }

      // title shares its id name with the matches section header, but each lookup searches only
      // beneath this root.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewNavigationHeaderBinding(rootView, backButton, centerLogo, centerSwitcher,
          chromecastButton, leftSwitcher, binding_liveButton, rightSwitcher, searchButton,
          searchQuery, title);
    }
    // Converts the id left at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
