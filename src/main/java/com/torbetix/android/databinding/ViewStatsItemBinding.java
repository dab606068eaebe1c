/*
 * Binds a stats row layout with three TextViews: awayScore, category and homeScore. inflate adds
 * the layout's views into the required parent and then binds parent, making it the holder's root.
 * bind checks away_score, category and home_score in that order and throws on the first one that
 * is absent.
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

public final class ViewStatsItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView awayScore;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView homeScore;

  private ViewStatsItemBinding(@NonNull View rootView, @NonNull TextView awayScore,
      @NonNull TextView category, @NonNull TextView homeScore) {
    this.rootView = rootView;
    this.awayScore = awayScore;
    this.category = category;
    this.homeScore = homeScore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatsItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the argument name, since both the inflation and the bind below use
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent with no opt-out, so calling inflate again on the same parent adds a
    // second row's views.
    inflater.inflate(R.layout.view_stats_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStatsItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      // If away_score resolves but category does not, id stays R.id.category at the break, so that
      // name is reported and home_score is never tried.
      id = R.id.away_score;
      TextView awayScore = ViewBindings.findChildViewById(rootView, id);
      if (awayScore == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.home_score;
      TextView homeScore = ViewBindings.findChildViewById(rootView, id);
      if (homeScore == null) {
        break missingId;
      }

      // The holder is built only once all three lookups have returned non-null.
      return new ViewStatsItemBinding(rootView, awayScore, category, homeScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
