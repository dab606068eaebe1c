/*
 * Binds the activity_history_category layout. inflate builds the view tree from that layout and
 * passes its root to bind, which finds the one RecyclerView by id and stores it with the
 * LinearLayout root in a holder whose fields are final.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ActivityHistoryCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView historyDetailList;

  private ActivityHistoryCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView historyDetailList) {
    this.rootView = rootView;
    this.historyDetailList = historyDetailList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // without adding the view. Adding happens just below, so attachToParent true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_history_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.historyDetailList;
      RecyclerView historyDetailList = ViewBindings.findChildViewById(rootView, id);
      if (historyDetailList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, so binding a view of any other
      // type throws ClassCastException.
      return new ActivityHistoryCategoryBinding((LinearLayout) rootView, historyDetailList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
