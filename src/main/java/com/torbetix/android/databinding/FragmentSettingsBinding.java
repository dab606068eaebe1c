/*
 * Inflates the fragment_settings layout and exposes its category label, logged-in and logged-out
 * containers, menu items, language row, notification switch, progress block and image as typed
 * fields. Both inflate overloads end in bind. bind searches for twenty child ids one after another
 * and throws on the first one absent, so a returned binding has all fields set. The private
 * constructor only stores what bind found. The fields are final, so a binding keeps pointing at
 * the same views for its whole life.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.settings.SettingsMenuItem;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The layout's top-level view. settingsRootContainer holds this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView informationCategory;

  /**
   * Both this and loggedOutView are required lookups, so the layout must contain both containers
   * at once. This class does not choose which one is shown.
   */
  @NonNull
  public final FrameLayout loggedInView;

  @NonNull
  public final FrameLayout loggedOutView;

  @NonNull
  public final SettingsMenuItem menuClient;

  @NonNull
  public final AppCompatTextView menuCurrentLanguage;

  @NonNull
  public final SettingsMenuItem menuDataPrivacy;

  @NonNull
  public final SettingsMenuItem menuGroupamaStadium;

  @NonNull
  public final LinearLayout menuLanguage;

  @NonNull
  public final TextView menuLogin;

  @NonNull
  public final SettingsMenuItem menuLoginByCode;

  @NonNull
  public final SettingsMenuItem menuLogout;

  /**
   * Typed as SwitchCompat, so the view under this id must be that class or a subclass, or bind
   * fails.
   */
  @NonNull
  public final SwitchCompat menuNotificationsSwitch;

  @NonNull
  public final TextView menuRegister;

  @NonNull
  public final SettingsMenuItem menuStore;

  @NonNull
  public final SettingsMenuItem menuSubscription;

  @NonNull
  public final SettingsMenuItem menuTermsAnsConditions;

  @NonNull
  public final SettingsMenuItem menuTickets;

  @NonNull
  public final AppCompatTextView menuUsername;

  /**
   * Nested binding made from the view with id progress, giving access to its own children.
   */
  @NonNull
  public final ViewProgressBinding progress;

  /**
   * Not searched for by id: bind assigns the root itself here, so it can never be the missing
   * view.
   */
  @NonNull
  public final LinearLayout settingsRootContainer;

  @NonNull
  public final ImageView striesView;

  /**
   * Private, so bind is the only way to create an instance. It stores the references and checks
   * nothing.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView informationCategory, @NonNull FrameLayout loggedInView,
      @NonNull FrameLayout loggedOutView, @NonNull SettingsMenuItem menuClient,
      @NonNull AppCompatTextView menuCurrentLanguage, @NonNull SettingsMenuItem menuDataPrivacy,
      @NonNull SettingsMenuItem menuGroupamaStadium, @NonNull LinearLayout menuLanguage,
      @NonNull TextView menuLogin, @NonNull SettingsMenuItem menuLoginByCode,
      @NonNull SettingsMenuItem menuLogout, @NonNull SwitchCompat menuNotificationsSwitch,
      @NonNull TextView menuRegister, @NonNull SettingsMenuItem menuStore,
      @NonNull SettingsMenuItem menuSubscription, @NonNull SettingsMenuItem menuTermsAnsConditions,
      @NonNull SettingsMenuItem menuTickets, @NonNull AppCompatTextView menuUsername,
      @NonNull ViewProgressBinding progress, @NonNull LinearLayout settingsRootContainer,
      @NonNull ImageView striesView) {
    this.rootView = rootView;
    this.informationCategory = informationCategory;
    this.loggedInView = loggedInView;
    this.loggedOutView = loggedOutView;
    this.menuClient = menuClient;
    this.menuCurrentLanguage = menuCurrentLanguage;
    this.menuDataPrivacy = menuDataPrivacy;
    this.menuGroupamaStadium = menuGroupamaStadium;
    this.menuLanguage = menuLanguage;
    this.menuLogin = menuLogin;
    this.menuLoginByCode = menuLoginByCode;
    this.menuLogout = menuLogout;
    this.menuNotificationsSwitch = menuNotificationsSwitch;
    this.menuRegister = menuRegister;
    this.menuStore = menuStore;
    this.menuSubscription = menuSubscription;
    this.menuTermsAnsConditions = menuTermsAnsConditions;
    this.menuTickets = menuTickets;
    this.menuUsername = menuUsername;
    this.progress = progress;
    this.settingsRootContainer = settingsRootContainer;
    this.striesView = striesView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params for root. The
    // explicit addView below then does the attaching. A true flag with a null parent fails at that
    // call.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The order of the steps below decides which missing view is reported when several are absent:
    // the first one checked wins.
    missingId: {
      id = R.id.informationCategory;
      // findChildViewById returns a generic type. A view with this id but of another class fails
      // the implicit cast on assignment with ClassCastException instead of reaching the null
      // check.
      AppCompatTextView informationCategory = ViewBindings.findChildViewById(rootView, id);
      if (informationCategory == null) {
        break missingId;
      }

      id = R.id.loggedInView;
      FrameLayout loggedInView = ViewBindings.findChildViewById(rootView, id);
      if (loggedInView == null) {
        break missingId;
      }

      id = R.id.loggedOutView;
      FrameLayout loggedOutView = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutView == null) {
        break missingId;
      }

      id = R.id.menuClient;
      SettingsMenuItem menuClient = ViewBindings.findChildViewById(rootView, id);
      if (menuClient == null) {
        break missingId;
      }

      id = R.id.menuCurrentLanguage;
      AppCompatTextView menuCurrentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (menuCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.menuDataPrivacy;
      SettingsMenuItem menuDataPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (menuDataPrivacy == null) {
        break missingId;
      }

      id = R.id.menuGroupamaStadium;
      SettingsMenuItem menuGroupamaStadium = ViewBindings.findChildViewById(rootView, id);
      if (menuGroupamaStadium == null) {
        break missingId;
      }

      id = R.id.menuLanguage;
      LinearLayout menuLanguage = ViewBindings.findChildViewById(rootView, id);
      if (menuLanguage == null) {
        break missingId;
      }

      id = R.id.menuLogin;
      TextView menuLogin = ViewBindings.findChildViewById(rootView, id);
      if (menuLogin == null) {
        break missingId;
      }

      id = R.id.menuLoginByCode;
      SettingsMenuItem menuLoginByCode = ViewBindings.findChildViewById(rootView, id);
      if (menuLoginByCode == null) {
        break missingId;
      }

      id = R.id.menuLogout;
      SettingsMenuItem menuLogout = ViewBindings.findChildViewById(rootView, id);
      if (menuLogout == null) {
        break missingId;
      }

      id = R.id.menuNotificationsSwitch;
      SwitchCompat menuNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (menuNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.menuRegister;
      TextView menuRegister = ViewBindings.findChildViewById(rootView, id);
      if (menuRegister == null) {
        break missingId;
      }

      id = R.id.menuStore;
      SettingsMenuItem menuStore = ViewBindings.findChildViewById(rootView, id);
      if (menuStore == null) {
        break missingId;
      }

      id = R.id.menuSubscription;
      SettingsMenuItem menuSubscription = ViewBindings.findChildViewById(rootView, id);
      if (menuSubscription == null) {
        break missingId;
      }

      id = R.id.menuTermsAnsConditions;
      SettingsMenuItem menuTermsAnsConditions = ViewBindings.findChildViewById(rootView, id);
      if (menuTermsAnsConditions == null) {
        break missingId;
      }

      id = R.id.menuTickets;
      SettingsMenuItem menuTickets = ViewBindings.findChildViewById(rootView, id);
      if (menuTickets == null) {
        break missingId;
      }

      id = R.id.menuUsername;
      AppCompatTextView menuUsername = ViewBindings.findChildViewById(rootView, id);
      if (menuUsername == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Only the found view is passed on, so the nested binding does its own lookups inside that
      // subtree.
      ViewProgressBinding binding_progress = ViewProgressBinding.bind(progress);

      // This cast runs before the striesView lookup. A root that is not a LinearLayout throws
      // ClassCastException here even when striesView is also missing.
      LinearLayout settingsRootContainer = (LinearLayout) rootView;

      id = R.id.striesView;
      ImageView striesView = ViewBindings.findChildViewById(rootView, id);
      if (striesView == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. rootView appears twice in effect, once as
      // the root and once as settingsRootContainer.
      return new FragmentSettingsBinding((LinearLayout) rootView, informationCategory, loggedInView,
          loggedOutView, menuClient, menuCurrentLanguage, menuDataPrivacy, menuGroupamaStadium,
          menuLanguage, menuLogin, menuLoginByCode, menuLogout, menuNotificationsSwitch,
          menuRegister, menuStore, menuSubscription, menuTermsAnsConditions, menuTickets,
          menuUsername, binding_progress, settingsRootContainer, striesView);
    }
    // Converts the last id tried into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
