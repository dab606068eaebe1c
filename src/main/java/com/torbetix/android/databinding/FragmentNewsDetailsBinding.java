/*
 * bind collects the nine views of an inflated fragment_news_details tree, looking them up in
 * alphabetical order of their ids, and hands them with the root to the private constructor. Only
 * the progress view is wrapped in ViewProgressBinding, because it is an included layout. A missing
 * view stops the lookup at once and throws a NullPointerException naming its id, so a partly
 * filled binding is never returned. inflate builds the tree and calls bind, and getRoot gives back
 * the top FrameLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.article.TagsView;
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView;

/**
 * Binding for fragment_news_details: the article's header, image, tags, texts and the
 * container of its dynamic blocks.
 */
public final class FragmentNewsDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView articleDescription;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dynamicContent;

  @NonNull
  public final NavigationHeaderView navigationHeaderView;

  /**
   * Held as the included layout's binding rather than as a View, so that layout's own views are
   * reached through it.
   */
  @NonNull
  public final ViewProgressBinding progress;

  @NonNull
  public final TextView readingTime;

  @NonNull
  public final TagsView tagsView;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind.
   */
  private FragmentNewsDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView articleDescription, @NonNull ImageView articleImage,
      @NonNull TextView articleTitle, @NonNull TextView date, @NonNull LinearLayout dynamicContent,
      @NonNull NavigationHeaderView navigationHeaderView, @NonNull ViewProgressBinding progress,
      @NonNull TextView readingTime, @NonNull TagsView tagsView) {
    this.rootView = rootView;
    this.articleDescription = articleDescription;
    this.articleImage = articleImage;
    this.articleTitle = articleTitle;
    this.date = date;
    this.dynamicContent = dynamicContent;
    this.navigationHeaderView = navigationHeaderView;
    this.progress = progress;
    this.readingTime = readingTime;
    this.tagsView = tagsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_news_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsDetailsBinding bind(@NonNull View rootView) {
    // id is updated before each lookup; when a lookup fails, the break leaves it on the missing
    // view's id.
    int id;
    missingId: {
      id = R.id.articleDescription;
      TextView articleDescription = ViewBindings.findChildViewById(rootView, id);
      if (articleDescription == null) {
        break missingId;
      }

      id = R.id.articleImage;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dynamicContent;
      LinearLayout dynamicContent = ViewBindings.findChildViewById(rootView, id);
      if (dynamicContent == null) {
        break missingId;
      }

      id = R.id.navigationHeaderView;
      NavigationHeaderView navigationHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderView == null) {
        break missingId;
      }

      // The included layout is found by the id it has in this layout, and that included root is
      // what ViewProgressBinding.bind receives.
      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ViewProgressBinding binding_progress = ViewProgressBinding.bind(progress);

      id = R.id.readingTime;
      TextView readingTime = ViewBindings.findChildViewById(rootView, id);
      if (readingTime == null) {
        break missingId;
      }

      // Example: if every view but tagsView is present, eight lookups succeed, id ends as
      // R.id.tagsView, and the exception reports that name.
      id = R.id.tagsView;
      TagsView tagsView = ViewBindings.findChildViewById(rootView, id);
      if (tagsView == null) {
        break missingId;
      }

      // The cast to FrameLayout assumes the layout's top element is one; any other type throws
      // ClassCastException.
      return new FragmentNewsDetailsBinding((FrameLayout) rootView, articleDescription,
          articleImage, articleTitle, date, dynamicContent, navigationHeaderView, binding_progress,
          readingTime, tagsView);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so the message
    // shows the id's name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
