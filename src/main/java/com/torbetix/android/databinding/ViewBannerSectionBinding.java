/*
 * Binds view_banner_section, a ViewPager paired with a CirclePageIndicator. inflate adds the
 * layout's views to a caller-given parent, then looks both up under it. bind checks pager first
 * and pager_indicator second. The first one not found ends the search with an exception naming its
 * id.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.indicator.CirclePageIndicator;

public final class ViewBannerSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final CirclePageIndicator pagerIndicator;

  private ViewBannerSectionBinding(@NonNull View rootView, @NonNull ViewPager pager,
      @NonNull CirclePageIndicator pagerIndicator) {
    this.rootView = rootView;
    this.pager = pager;
    this.pagerIndicator = pagerIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerSectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      // The lookup result is assigned to CirclePageIndicator with no visible cast, so a view with
      // this id of another type fails here with a ClassCastException.
      CirclePageIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      return new ViewBannerSectionBinding(rootView, pager, pagerIndicator);
    }
    // For example, if pager is found but pager_indicator is not, id still holds
    // R.id.pager_indicator and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBannerSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout to parent, which is then passed to bind and becomes the root.
    inflater.inflate(R.layout.view_banner_section, parent);
    return ViewBannerSectionBinding.bind(parent);
  }
}
