/*
 * Holds typed references to the views of the activity_settings layout, so callers can reach them
 * without doing their own id lookups. inflate builds the view tree from that layout and hands its
 * root to bind. bind finds every required child by id, wraps the progress child in its own
 * ViewProgressBinding, and passes everything to the private constructor. A binding is produced
 * only when every lookup succeeds; the first missing id stops bind with a NullPointerException
 * that names it. The root must be a LinearLayout, because it is cast to that type and exposed both
 * through getRoot and as settingsRootContainer.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

/**
 * Every public field is final and set once in the constructor, so an instance always reflects the
 * single view tree it was bound to; binding a new tree takes another call to bind or inflate.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, kept private and handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentLanguage;

  @NonNull
  public final LinearLayout language;

  @NonNull
  public final TextView languageLabel;

  @NonNull
  public final LinearLayout login;

  @NonNull
  public final View loginLine;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final LinearLayout loginTv;

  @NonNull
  public final LinearLayout loginTvContainer;

  @NonNull
  public final TextView loginTvTitle;

  @NonNull
  public final LinearLayout logout;

  @NonNull
  public final View logoutLine;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView logoutTitle;

  @NonNull
  public final LinearLayout myProfile;

  @NonNull
  public final View myProfileLine;

  @NonNull
  public final TextView myProfileText;

  @NonNull
  public final TextView myProfileTitle;

  @NonNull
  public final LinearLayout privacySettings;

  @NonNull
  public final View privacySettingsLine;

  @NonNull
  public final TextView privacySettingsTitle;

  /**
   * Not a view but the binding of the progress child, built by ViewProgressBinding.bind inside
   * bind; the views inside the progress child are reached through this object.
   */
  @NonNull
  public final ViewProgressBinding progress;

  @NonNull
  public final LinearLayout pushNotifications;

  @NonNull
  public final TextView pushNotificationsLabel;

  @NonNull
  public final SwitchCompat pushNotificationsSwitch;

  @NonNull
  public final TextView pushNotificationsValue;

  /**
   * Refers to the same object as rootView, since bind casts the root itself rather than looking it
   * up by id.
   */
  @NonNull
  public final LinearLayout settingsRootContainer;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor only stores references.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentLanguage, @NonNull LinearLayout language,
      @NonNull TextView languageLabel, @NonNull LinearLayout login, @NonNull View loginLine,
      @NonNull TextView loginTitle, @NonNull LinearLayout loginTv,
      @NonNull LinearLayout loginTvContainer, @NonNull TextView loginTvTitle,
      @NonNull LinearLayout logout, @NonNull View logoutLine, @NonNull TextView logoutText,
      @NonNull TextView logoutTitle, @NonNull LinearLayout myProfile, @NonNull View myProfileLine,
      @NonNull TextView myProfileText, @NonNull TextView myProfileTitle,
      @NonNull LinearLayout privacySettings, @NonNull View privacySettingsLine,
      @NonNull TextView privacySettingsTitle, @NonNull ViewProgressBinding progress,
      @NonNull LinearLayout pushNotifications, @NonNull TextView pushNotificationsLabel,
      @NonNull SwitchCompat pushNotificationsSwitch, @NonNull TextView pushNotificationsValue,
      @NonNull LinearLayout settingsRootContainer) {
    this.rootView = rootView;
    this.currentLanguage = currentLanguage;
    this.language = language;
    this.languageLabel = languageLabel;
    this.login = login;
    this.loginLine = loginLine;
    this.loginTitle = loginTitle;
    this.loginTv = loginTv;
    this.loginTvContainer = loginTvContainer;
    this.loginTvTitle = loginTvTitle;
    this.logout = logout;
    this.logoutLine = logoutLine;
    this.logoutText = logoutText;
    this.logoutTitle = logoutTitle;
    this.myProfile = myProfile;
    this.myProfileLine = myProfileLine;
    this.myProfileText = myProfileText;
    this.myProfileTitle = myProfileTitle;
    this.privacySettings = privacySettings;
    this.privacySettingsLine = privacySettingsLine;
    this.privacySettingsTitle = privacySettingsTitle;
    this.progress = progress;
    this.pushNotifications = pushNotifications;
    this.pushNotificationsLabel = pushNotificationsLabel;
    this.pushNotificationsSwitch = pushNotificationsSwitch;
    this.pushNotificationsValue = pushNotificationsValue;
    this.settingsRootContainer = settingsRootContainer;
  }

  /**
   * Returns the root that was passed to bind, already typed as LinearLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it to the hierarchy itself.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, so bind receives the
    // layout's own root rather than parent. Parent is still used here so the root's layout params
    // are resolved against it.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and set before each lookup, so after any break it
    // holds the id that was not found.
    int id;
    // Lookups run in a fixed order and the first missing view ends the block. For example, if
    // loginTv were absent, the six lookups before it would succeed, id would equal R.id.loginTv at
    // the break, and the exception would carry that id's resource name.
    missingId: {
      id = R.id.currentLanguage;
      TextView currentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (currentLanguage == null) {
        break missingId;
      }

      id = R.id.language;
      LinearLayout language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.languageLabel;
      TextView languageLabel = ViewBindings.findChildViewById(rootView, id);
      if (languageLabel == null) {
        break missingId;
      }

      id = R.id.login;
      LinearLayout login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginLine;
      View loginLine = ViewBindings.findChildViewById(rootView, id);
      if (loginLine == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.loginTv;
      LinearLayout loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.loginTvContainer;
      LinearLayout loginTvContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginTvContainer == null) {
        break missingId;
      }

      id = R.id.loginTvTitle;
      TextView loginTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTvTitle == null) {
        break missingId;
      }

      id = R.id.logout;
      LinearLayout logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.logoutLine;
      View logoutLine = ViewBindings.findChildViewById(rootView, id);
      if (logoutLine == null) {
        break missingId;
      }

      id = R.id.logoutText;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.logoutTitle;
      TextView logoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoutTitle == null) {
        break missingId;
      }

      id = R.id.myProfile;
      LinearLayout myProfile = ViewBindings.findChildViewById(rootView, id);
      if (myProfile == null) {
        break missingId;
      }

      id = R.id.myProfileLine;
      View myProfileLine = ViewBindings.findChildViewById(rootView, id);
      if (myProfileLine == null) {
        break missingId;
      }

      id = R.id.myProfileText;
      TextView myProfileText = ViewBindings.findChildViewById(rootView, id);
      if (myProfileText == null) {
        break missingId;
      }

      id = R.id.myProfileTitle;
      TextView myProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (myProfileTitle == null) {
        break missingId;
      }

      id = R.id.privacySettings;
      LinearLayout privacySettings = ViewBindings.findChildViewById(rootView, id);
      if (privacySettings == null) {
        break missingId;
      }

      id = R.id.privacySettingsLine;
      View privacySettingsLine = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsLine == null) {
        break missingId;
      }

      id = R.id.privacySettingsTitle;
      TextView privacySettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      // progress is located as a plain View and then passed to ViewProgressBinding.bind; any
      // exception from that call propagates out of this method before the outer binding is built.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ViewProgressBinding binding_progress = ViewProgressBinding.bind(progress);

      id = R.id.pushNotifications;
      LinearLayout pushNotifications = ViewBindings.findChildViewById(rootView, id);
      if (pushNotifications == null) {
        break missingId;
      }

      id = R.id.pushNotificationsLabel;
      TextView pushNotificationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsLabel == null) {
        break missingId;
      }

      id = R.id.pushNotificationsSwitch;
      // The lookup's type comes from the assignment target, so a view with this id but of another
      // class raises ClassCastException here rather than the missing-view error.
      SwitchCompat pushNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.pushNotificationsValue;
      TextView pushNotificationsValue = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsValue == null) {
        break missingId;
      }

      // The root itself is this container, so a root that is not a LinearLayout fails here with
      // ClassCastException, and only after all the child lookups have succeeded.
      LinearLayout settingsRootContainer = (LinearLayout) rootView;

      return new ActivitySettingsBinding((LinearLayout) rootView, currentLanguage, language,
          languageLabel, login, loginLine, loginTitle, loginTv, loginTvContainer, loginTvTitle,
          logout, logoutLine, logoutText, logoutTitle, myProfile, myProfileLine, myProfileText,
          myProfileTitle, privacySettings, privacySettingsLine, privacySettingsTitle,
          binding_progress, pushNotifications, pushNotificationsLabel, pushNotificationsSwitch,
          pushNotificationsValue, settingsRootContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // A missing view is reported as an unchecked NullPointerException, so callers get no
    // compile-time prompt to handle it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
