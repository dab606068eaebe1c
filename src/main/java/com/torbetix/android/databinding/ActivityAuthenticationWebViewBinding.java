/*
 * The sign-in screen's views are built through inflate, which creates the layout's tree and gives
 * its root to bind. bind looks up each required child by id, wraps the included progress and
 * toolbar layouts in their own bindings, and returns one object holding them all. The first id
 * that is not found ends the labeled block early, and its resource name goes into a
 * NullPointerException, so a layout lacking any of the four views fails at bind time.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

/**
 * Binding for activity_authentication_web_view: the web view of the sign-in page, its
 * background image, and the toolbar and progress of their own layouts.
 */
public final class ActivityAuthenticationWebViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as the LinearLayout that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView authenticationBackgroundImage;

  @NonNull
  public final ViewProgressBinding progress;

  @NonNull
  public final ViewToolbarBinding toolbar;

  @NonNull
  public final WebView webview;

  private ActivityAuthenticationWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView authenticationBackgroundImage, @NonNull ViewProgressBinding progress,
      @NonNull ViewToolbarBinding toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.authenticationBackgroundImage = authenticationBackgroundImage;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout's own root. Inflating
    // attached would return the parent, which bind would then take as the root.
    View root = inflater.inflate(R.layout.activity_authentication_web_view, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument inflate passes null together
    // with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationWebViewBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.authenticationBackgroundImage;
      ImageView authenticationBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (authenticationBackgroundImage == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ViewProgressBinding binding_progress = ViewProgressBinding.bind(progress);

      // The toolbar is the OLToolbarView of view_toolbar, which keeps its own id here;
      // it is wrapped in that layout's binding.
      id = R.id.toolbarView;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityAuthenticationWebViewBinding((LinearLayout) rootView,
          authenticationBackgroundImage, binding_progress, binding_toolbar, webview);
    }
    // getResourceName gives the package:type/entry form, so a missing web view reports a name
    // ending in id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
