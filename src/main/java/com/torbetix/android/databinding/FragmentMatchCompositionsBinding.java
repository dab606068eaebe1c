/*
 * Binds the fragment_match_compositions layout to typed fields. The layout is a RelativeLayout
 * root holding a NestedScrollView and two mirrored sets of seven views, one for the away team and
 * one for the home team: badge, name, coach text and container, line-up list, and substitutes text
 * and container. inflate passes the inflated root to bind, which looks up all fifteen ids in a
 * fixed order and builds the holder only when every one is found. The fields are public, final and
 * non-null, so callers use any of them directly after binding.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

public final class FragmentMatchCompositionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView awayTeamBadge;

  @NonNull
  public final TextView awayTeamCoach;

  /**
   * awayTeamCoach and this container have distinct ids and are bound as two fields; both must
   * exist in the layout for bind to succeed.
   */
  @NonNull
  public final LinearLayout awayTeamCoachContainer;

  @NonNull
  public final RecyclerView awayTeamLineUp;

  @NonNull
  public final TextView awayTeamName;

  @NonNull
  public final TextView awayTeamSubstitutes;

  @NonNull
  public final LinearLayout awayTeamSubstitutesContainer;

  @NonNull
  public final NestedScrollView compositionsContainer;

  @NonNull
  public final ImageView homeTeamBadge;

  @NonNull
  public final TextView homeTeamCoach;

  @NonNull
  public final LinearLayout homeTeamCoachContainer;

  @NonNull
  public final RecyclerView homeTeamLineUp;

  @NonNull
  public final TextView homeTeamName;

  @NonNull
  public final TextView homeTeamSubstitutes;

  @NonNull
  public final LinearLayout homeTeamSubstitutesContainer;

  /**
   * Takes the views in the alphabetical order of their ids, which matches the lookup order in
   * bind. Swapping two arguments of the same type, such as the two team names, would still compile
   * but bind the wrong views.
   */
  private FragmentMatchCompositionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView awayTeamBadge, @NonNull TextView awayTeamCoach,
      @NonNull LinearLayout awayTeamCoachContainer, @NonNull RecyclerView awayTeamLineUp,
      @NonNull TextView awayTeamName, @NonNull TextView awayTeamSubstitutes,
      @NonNull LinearLayout awayTeamSubstitutesContainer,
      @NonNull NestedScrollView compositionsContainer, @NonNull ImageView homeTeamBadge,
      @NonNull TextView homeTeamCoach, @NonNull LinearLayout homeTeamCoachContainer,
      @NonNull RecyclerView homeTeamLineUp, @NonNull TextView homeTeamName,
      @NonNull TextView homeTeamSubstitutes, @NonNull LinearLayout homeTeamSubstitutesContainer) {
    this.rootView = rootView;
    this.awayTeamBadge = awayTeamBadge;
    this.awayTeamCoach = awayTeamCoach;
    this.awayTeamCoachContainer = awayTeamCoachContainer;
    this.awayTeamLineUp = awayTeamLineUp;
    this.awayTeamName = awayTeamName;
    this.awayTeamSubstitutes = awayTeamSubstitutes;
    this.awayTeamSubstitutesContainer = awayTeamSubstitutesContainer;
    this.compositionsContainer = compositionsContainer;
    this.homeTeamBadge = homeTeamBadge;
    this.homeTeamCoach = homeTeamCoach;
    this.homeTeamCoachContainer = homeTeamCoachContainer;
    this.homeTeamLineUp = homeTeamLineUp;
    this.homeTeamName = homeTeamName;
    this.homeTeamSubstitutes = homeTeamSubstitutes;
    this.homeTeamSubstitutesContainer = homeTeamSubstitutesContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchCompositionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchCompositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent is, so the inflater returns the fragment's own
    // root; attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.fragment_match_compositions, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchCompositionsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Away views are looked up before home views, so if the layout lacks both awayTeamBadge and
      // homeTeamBadge, the error names awayTeamBadge.
      id = R.id.awayTeamBadge;
      // findViewById returns the first match in rootView's subtree, so each id must be unique
      // across the two team sections to bind distinct views. A found view of another type throws
      // ClassCastException here.
      ImageView awayTeamBadge = rootView.findViewById(id);
      if (awayTeamBadge == null) {
        break missingId;
      }

      id = R.id.awayTeamCoach;
      TextView awayTeamCoach = rootView.findViewById(id);
      if (awayTeamCoach == null) {
        break missingId;
      }

      id = R.id.awayTeamCoachContainer;
      LinearLayout awayTeamCoachContainer = rootView.findViewById(id);
      if (awayTeamCoachContainer == null) {
        break missingId;
      }

      id = R.id.awayTeamLineUp;
      RecyclerView awayTeamLineUp = rootView.findViewById(id);
      if (awayTeamLineUp == null) {
        break missingId;
      }

      id = R.id.awayTeamName;
      TextView awayTeamName = rootView.findViewById(id);
      if (awayTeamName == null) {
        break missingId;
      }

      id = R.id.awayTeamSubstitutes;
      TextView awayTeamSubstitutes = rootView.findViewById(id);
      if (awayTeamSubstitutes == null) {
        break missingId;
      }

      id = R.id.awayTeamSubstitutesContainer;
      LinearLayout awayTeamSubstitutesContainer = rootView.findViewById(id);
      if (awayTeamSubstitutesContainer == null) {
        break missingId;
      }

      id = R.id.compositionsContainer;
      NestedScrollView compositionsContainer = rootView.findViewById(id);
      if (compositionsContainer == null) {
        break missingId;
      }

      id = R.id.homeTeamBadge;
      ImageView homeTeamBadge = rootView.findViewById(id);
      if (homeTeamBadge == null) {
        break missingId;
      }

      id = R.id.homeTeamCoach;
      TextView homeTeamCoach = rootView.findViewById(id);
      if (homeTeamCoach == null) {
        break missingId;
      }

      id = R.id.homeTeamCoachContainer;
      LinearLayout homeTeamCoachContainer = rootView.findViewById(id);
      if (homeTeamCoachContainer == null) {
        break missingId;
      }

      id = R.id.homeTeamLineUp;
      RecyclerView homeTeamLineUp = rootView.findViewById(id);
      if (homeTeamLineUp == null) {
        break missingId;
      }

      id = R.id.homeTeamName;
      TextView homeTeamName = rootView.findViewById(id);
      if (homeTeamName == null) {
        break missingId;
      }

      id = R.id.homeTeamSubstitutes;
      TextView homeTeamSubstitutes = rootView.findViewById(id);
      if (homeTeamSubstitutes == null) {
        break missingId;
      }

      id = R.id.homeTeamSubstitutesContainer;
      LinearLayout homeTeamSubstitutesContainer = rootView.findViewById(id);
      if (homeTeamSubstitutesContainer == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs only after all fifteen lookups succeed, so a missing
      // child is reported before a wrong root type.
      return new FragmentMatchCompositionsBinding((RelativeLayout) rootView, awayTeamBadge,
          awayTeamCoach, awayTeamCoachContainer, awayTeamLineUp, awayTeamName, awayTeamSubstitutes,
          awayTeamSubstitutesContainer, compositionsContainer, homeTeamBadge, homeTeamCoach,
          homeTeamCoachContainer, homeTeamLineUp, homeTeamName, homeTeamSubstitutes,
          homeTeamSubstitutesContainer);
    }
    // getResourceName turns the int id back into its resource name for the error, e.g. one ending
    // in "id/homeTeamName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
