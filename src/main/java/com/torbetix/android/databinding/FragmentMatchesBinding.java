/*
 * Binds the matches layout to final typed fields so callers reach its children without repeated id
 * searches. inflate builds the tree from R.layout.fragment_matches and delegates to bind. bind
 * checks ten required children in a fixed order and fails on the first one missing. The progress
 * child is wrapped in its own ViewProgressBinding, so that field is a binding object rather than a
 * view. Fields are set only through the private constructor, so a binding cannot exist with a
 * child unset.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.CompetitionsListView;
import com.torbetix.android.view.custom.match.RankingHeaderView;
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView;

public final class FragmentMatchesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CompetitionsListView competitionsListView;

  @NonNull
  public final TextView lastGames;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NavigationHeaderView navigationHeaderView;

  @NonNull
  public final TextView nextGames;

  @NonNull
  public final ViewProgressBinding progress;

  @NonNull
  public final RankingHeaderView rankingHeader;

  @NonNull
  public final RadioGroup subFilters;

  @NonNull
  public final RadioButton tabCalendar;

  @NonNull
  public final RadioButton tabRanking;

  private FragmentMatchesBinding(@NonNull FrameLayout rootView,
      @NonNull CompetitionsListView competitionsListView, @NonNull TextView lastGames,
      @NonNull RecyclerView list, @NonNull NavigationHeaderView navigationHeaderView,
      @NonNull TextView nextGames, @NonNull ViewProgressBinding progress,
      @NonNull RankingHeaderView rankingHeader, @NonNull RadioGroup subFilters,
      @NonNull RadioButton tabCalendar, @NonNull RadioButton tabRanking) {
    this.rootView = rootView;
    this.competitionsListView = competitionsListView;
    this.lastGames = lastGames;
    this.list = list;
    this.navigationHeaderView = navigationHeaderView;
    this.nextGames = nextGames;
    this.progress = progress;
    this.rankingHeader = rankingHeader;
    this.subFilters = subFilters;
    this.tabCalendar = tabCalendar;
    this.tabRanking = tabRanking;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload never dereferences the parent, since attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the explicit addView decides attachment, while a non-null parent
    // still shapes the root's layout params during inflation. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks here with id naming that view. For example, if tab_calendar and
    // tab_ranking are both missing, tab_calendar is reported because it is checked first.
    missingId: {
      id = R.id.competitions_list_view;
      CompetitionsListView competitionsListView = ViewBindings.findChildViewById(rootView, id);
      if (competitionsListView == null) {
        break missingId;
      }

      id = R.id.last_games;
      TextView lastGames = ViewBindings.findChildViewById(rootView, id);
      if (lastGames == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.navigation_header_view;
      NavigationHeaderView navigationHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderView == null) {
        break missingId;
      }

      id = R.id.next_games;
      TextView nextGames = ViewBindings.findChildViewById(rootView, id);
      if (nextGames == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Only reached when the progress view exists. The nested bind runs before the remaining
      // lookups, so it is already built even when a later child turns out to be missing and bind
      // throws.
      ViewProgressBinding binding_progress = ViewProgressBinding.bind(progress);

      id = R.id.ranking_header;
      RankingHeaderView rankingHeader = ViewBindings.findChildViewById(rootView, id);
      if (rankingHeader == null) {
        break missingId;
      }

      id = R.id.sub_filters;
      RadioGroup subFilters = ViewBindings.findChildViewById(rootView, id);
      if (subFilters == null) {
        break missingId;
      }

      id = R.id.tab_calendar;
      RadioButton tabCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tabCalendar == null) {
        break missingId;
      }

      id = R.id.tab_ranking;
      RadioButton tabRanking = ViewBindings.findChildViewById(rootView, id);
      if (tabRanking == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentMatchesBinding((FrameLayout) rootView, competitionsListView, lastGames,
          list, navigationHeaderView, nextGames, binding_progress, rankingHeader, subFilters,
          tabCalendar, tabRanking);
    }
    // getResourceName turns the numeric id into its full name, e.g.
    // com.torbetix.android:id/tab_ranking, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException, so code that catches a missing-view failure must
    // catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
