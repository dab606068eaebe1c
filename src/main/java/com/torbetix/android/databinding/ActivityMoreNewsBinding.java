/*
 * Binds the activity_more_news layout, a LinearLayout root holding a RecyclerView and four
 * shortcut buttons. The inflate overloads inflate the layout and call bind. bind looks each id up
 * in turn and throws NullPointerException naming the first one absent; otherwise it casts the root
 * and wraps all five views.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

public final class ActivityMoreNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button academyShortcut;

  @NonNull
  public final Button eSportsShortcut;

  @NonNull
  public final Button firstTeamShortcut;

  @NonNull
  public final RecyclerView news;

  @NonNull
  public final Button womenShortcut;

  private ActivityMoreNewsBinding(@NonNull LinearLayout rootView,
      @NonNull Button academyShortcut, @NonNull Button eSportsShortcut,
      @NonNull Button firstTeamShortcut, @NonNull RecyclerView news,
      @NonNull Button womenShortcut) {
    this.rootView = rootView;
    this.academyShortcut = academyShortcut;
    this.eSportsShortcut = eSportsShortcut;
    this.firstTeamShortcut = firstTeamShortcut;
    this.news = news;
    this.womenShortcut = womenShortcut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreNewsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // These ids are snake_case while the fields are camelCase, so an error names the snake_case
      // resource, such as one ending in id/academy_shortcut. They are separate ids from the
      // camelCase ones ActivityHomeBinding looks up for fields with the same names.
      id = R.id.academy_shortcut;
      Button academyShortcut = rootView.findViewById(id);
      if (academyShortcut == null) {
        break missingId;
      }

      id = R.id.eSports_shortcut;
      Button eSportsShortcut = rootView.findViewById(id);
      if (eSportsShortcut == null) {
        break missingId;
      }

      id = R.id.first_team_shortcut;
      Button firstTeamShortcut = rootView.findViewById(id);
      if (firstTeamShortcut == null) {
        break missingId;
      }

      // news is the fourth lookup; if it and women_shortcut are both absent, only news is
      // reported.
      id = R.id.news;
      RecyclerView news = rootView.findViewById(id);
      if (news == null) {
        break missingId;
      }

      id = R.id.women_shortcut;
      Button womenShortcut = rootView.findViewById(id);
      if (womenShortcut == null) {
        break missingId;
      }

      // The root cast runs last, so a non-LinearLayout root throws ClassCastException only after
      // all five views are found.
      return new ActivityMoreNewsBinding((LinearLayout) rootView, academyShortcut, eSportsShortcut,
          firstTeamShortcut, news, womenShortcut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
