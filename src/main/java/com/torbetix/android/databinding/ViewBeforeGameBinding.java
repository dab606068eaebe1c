/*
 * Ties the views of the view_before_game layout to fifteen typed, final public fields: logos,
 * names, texts, broadcaster images and a LinearLayout. inflate adds the layout's views straight
 * into the given parent and then calls bind on that same parent, so the parent becomes the root
 * that getRoot returns. bind looks up each view by id in a fixed order and builds the binding only
 * if every lookup succeeds. The first absent view stops the search, and bind throws an error that
 * names that view's id.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ViewBeforeGameBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind. When the binding comes from inflate, this is the
   * parent ViewGroup itself rather than a view from inside the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView awayClubLogo;

  @NonNull
  public final TextView awayClubName;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView buyTickets;

  @NonNull
  public final ImageView competitionLogo;

  @NonNull
  public final TextView dateAndTime;

  @NonNull
  public final TextView day;

  @NonNull
  public final ImageView firstBroadcaster;

  @NonNull
  public final ImageView homeClubLogo;

  @NonNull
  public final TextView homeClubName;

  @NonNull
  public final ImageView secondBroadcaster;

  @NonNull
  public final TextView stadium;

  @NonNull
  public final TextView stadiumAccess;

  @NonNull
  public final TextView timeOfGame;

  @NonNull
  public final LinearLayout toBeConfirmed;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned non-null.
   */
  private ViewBeforeGameBinding(@NonNull View rootView, @NonNull ImageView awayClubLogo,
      @NonNull TextView awayClubName, @NonNull ImageView background, @NonNull TextView buyTickets,
      @NonNull ImageView competitionLogo, @NonNull TextView dateAndTime, @NonNull TextView day,
      @NonNull ImageView firstBroadcaster, @NonNull ImageView homeClubLogo,
      @NonNull TextView homeClubName, @NonNull ImageView secondBroadcaster,
      @NonNull TextView stadium, @NonNull TextView stadiumAccess, @NonNull TextView timeOfGame,
      @NonNull LinearLayout toBeConfirmed) {
    this.rootView = rootView;
    this.awayClubLogo = awayClubLogo;
    this.awayClubName = awayClubName;
    this.background = background;
    this.buyTickets = buyTickets;
    this.competitionLogo = competitionLogo;
    this.dateAndTime = dateAndTime;
    this.day = day;
    this.firstBroadcaster = firstBroadcaster;
    this.homeClubLogo = homeClubLogo;
    this.homeClubName = homeClubName;
    this.secondBroadcaster = secondBroadcaster;
    this.stadium = stadium;
    this.stadiumAccess = stadiumAccess;
    this.timeOfGame = timeOfGame;
    this.toBeConfirmed = toBeConfirmed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child under rootView and returns a binding only when all fifteen exist.
   * Otherwise it throws, naming the first id that was not found.
   */
  @NonNull
  public static ViewBeforeGameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break from this labelled block skips the return and jumps to the error lines below. The
    // constructor is therefore reached only when no lookup failed.
    missingId: {
      // The order of these lookups decides which id the error reports. For example, if both
      // away_club_logo and stadium are absent, only away_club_logo is named, because the block is
      // left at the first failure.
      id = R.id.away_club_logo;
      // The result is cast to the declared type of the local variable. A view that has this id but
      // a different class fails here with a ClassCastException, not with the missing-view error.
      ImageView awayClubLogo = ViewBindings.findChildViewById(rootView, id);
      if (awayClubLogo == null) {
        break missingId;
      }

      id = R.id.away_club_name;
      TextView awayClubName = ViewBindings.findChildViewById(rootView, id);
      if (awayClubName == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buy_tickets;
      TextView buyTickets = ViewBindings.findChildViewById(rootView, id);
      if (buyTickets == null) {
        break missingId;
      }

      id = R.id.competition_logo;
      ImageView competitionLogo = ViewBindings.findChildViewById(rootView, id);
      if (competitionLogo == null) {
        break missingId;
      }

      id = R.id.date_and_time;
      TextView dateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTime == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.first_broadcaster;
      ImageView firstBroadcaster = ViewBindings.findChildViewById(rootView, id);
      if (firstBroadcaster == null) {
        break missingId;
      }

      id = R.id.home_club_logo;
      ImageView homeClubLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeClubLogo == null) {
        break missingId;
      }

      id = R.id.home_club_name;
      TextView homeClubName = ViewBindings.findChildViewById(rootView, id);
      if (homeClubName == null) {
        break missingId;
      }

      id = R.id.second_broadcaster;
      ImageView secondBroadcaster = ViewBindings.findChildViewById(rootView, id);
      if (secondBroadcaster == null) {
        break missingId;
      }

      id = R.id.stadium;
      TextView stadium = ViewBindings.findChildViewById(rootView, id);
      if (stadium == null) {
        break missingId;
      }

      id = R.id.stadium_access;
      TextView stadiumAccess = ViewBindings.findChildViewById(rootView, id);
      if (stadiumAccess == null) {
        break missingId;
      }

      id = R.id.time_of_game;
      TextView timeOfGame = ViewBindings.findChildViewById(rootView, id);
      if (timeOfGame == null) {
        break missingId;
      }

      id = R.id.to_be_confirmed;
      // Unlike the other fields, this one is typed as a LinearLayout, so the view with this id
      // must be a LinearLayout or a subclass of it.
      LinearLayout toBeConfirmed = ViewBindings.findChildViewById(rootView, id);
      if (toBeConfirmed == null) {
        break missingId;
      }

      // At this point all fifteen locals are non-null, which upholds the @NonNull promise on every
      // field.
      return new ViewBeforeGameBinding(rootView, awayClubLogo, awayClubName, background, buyTickets,
          competitionLogo, dateAndTime, day, firstBroadcaster, homeClubLogo, homeClubName,
          secondBroadcaster, stadium, stadiumAccess, timeOfGame, toBeConfirmed);
    }
    // Reached only through a break, with id still set to the failed lookup. getResourceName turns
    // it into the package:type/entry form, for example ending in id/day when the day view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBeforeGameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime. This check makes a null parent fail with the message
    // "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this two-argument inflate attaches the layout's content to
    // parent. The returned view is not needed because bind works from parent.
    inflater.inflate(R.layout.view_before_game, parent);
    // The lookups search everything under parent, not only the views that were just added.
    return bind(parent);
  }
}
