/*
 * Binds the super-live layout: a NestedScrollView root that must contain a WebView with id
 * superLiveWebView. inflate creates the tree from R.layout.fragment_match_super_live and passes it
 * to bind, which returns both views or throws if the WebView is absent.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class FragmentMatchSuperLiveBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final WebView superLiveWebView;

  private FragmentMatchSuperLiveBinding(@NonNull NestedScrollView rootView,
      @NonNull WebView superLiveWebView) {
    this.rootView = rootView;
    this.superLiveWebView = superLiveWebView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchSuperLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchSuperLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_match_super_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchSuperLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // There is a single lookup, so superLiveWebView is the only id that can reach the throw.
    missingId: {
      id = R.id.superLiveWebView;
      WebView superLiveWebView = ViewBindings.findChildViewById(rootView, id);
      if (superLiveWebView == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new FragmentMatchSuperLiveBinding((NestedScrollView) rootView, superLiveWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
