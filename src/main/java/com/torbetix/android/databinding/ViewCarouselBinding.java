/*
 * Wraps the view_carousel layout, whose root is a CarouselView, together with a RelativeLayout
 * container, a ViewPager content and a RecyclerView dots beneath it. Both inflate overloads end in
 * bind, which casts the root, resolves the three children by id and throws naming the first
 * missing one.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.slider.CarouselView;

/**
 * This class holds all Views of view_carousel layout
 */
public final class ViewCarouselBinding implements ViewBinding {
  @NonNull
  private final CarouselView rootView;

  /**
   * Assigned from the root in bind, so carousel and getRoot() are the same CarouselView object.
   */
  @NonNull
  public final CarouselView carousel;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ViewPager content;

  @NonNull
  public final RecyclerView dots;

  private ViewCarouselBinding(@NonNull CarouselView rootView, @NonNull CarouselView carousel,
      @NonNull RelativeLayout container, @NonNull ViewPager content, @NonNull RecyclerView dots) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.container = container;
    this.content = content;
    this.dots = dots;
  }

  @Override
  @NonNull
  public CarouselView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id and the child ids in bind() come from the app's R class.
    View root = inflater.inflate(com.torbetix.android.R.layout.view_carousel, parent, false);
    // The root was inflated unattached. It is added here only on request, and that path needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CarouselView throws
      // ClassCastException and no id is reported.
      CarouselView carousel = (CarouselView) rootView;

      // The container id is resolved through the imported R class, the app's own R.
      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      ViewPager content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = com.torbetix.android.R.id.dots;
      RecyclerView dots = rootView.findViewById(id);
      if (dots == null) {
        break missingId;
      }

      // All three children were found; the second cast repeats the first on the same object.
      return new ViewCarouselBinding((CarouselView) rootView, carousel, container, content, dots);
    }
    // id here is container, content or dots, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
