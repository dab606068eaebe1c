/*
 * Binds the FAQ layout's question text and its web-view answer after inflating the layout directly
 * into a caller-supplied container, which becomes the binding's root. Binding fails with a
 * NullPointerException naming the missing ID if either child is absent.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewFaqBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WebView answer;

  @NonNull
  public final TextView question;

  private ViewFaqBinding(@NonNull View rootView, @NonNull WebView answer,
      @NonNull TextView question) {
    this.rootView = rootView;
    this.answer = answer;
    this.question = question;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaqBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the inflated views to parent and then binds against parent, so parent must already be a
    // container that can hold them.
    inflater.inflate(R.layout.view_faq, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFaqBinding bind(@NonNull View rootView) {
    int id;
    // answer is looked up before question, so when both are missing the message names answer.
    missingId: {
      id = R.id.answer;
      WebView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      return new ViewFaqBinding(rootView, answer, question);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
