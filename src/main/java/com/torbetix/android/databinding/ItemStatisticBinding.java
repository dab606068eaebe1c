/*
 * Wraps the item_statistic layout: a LinearLayout root with three TextViews, awayValue, homeValue
 * and label. bind finds them by id and stores them once all three are present, and both inflate
 * overloads feed the same bind path.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

/**
 * This class holds all Views of item_statistic
 */
public final class ItemStatisticBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView awayValue;

  @NonNull
  public final TextView homeValue;

  @NonNull
  public final TextView label;

  private ItemStatisticBinding(@NonNull LinearLayout rootView, @NonNull TextView awayValue,
      @NonNull TextView homeValue, @NonNull TextView label) {
    this.rootView = rootView;
    this.awayValue = awayValue;
    this.homeValue = homeValue;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatisticBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order awayValue, homeValue, label, so if several are absent the
      // exception names the earliest of them.
      id = R.id.awayValue;
      TextView awayValue = rootView.findViewById(id);
      if (awayValue == null) {
        break missingId;
      }

      id = R.id.homeValue;
      TextView homeValue = rootView.findViewById(id);
      if (homeValue == null) {
        break missingId;
      }

      // The label id is also used by item_menu_dynamic, but findViewById searches only rootView's
      // own subtree, so the two layouts do not clash.
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new ItemStatisticBinding((LinearLayout) rootView, awayValue, homeValue, label);
    }
    // getResourceName turns the int id back into its resource name, so the exception shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
