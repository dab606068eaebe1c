/*
 * Binds the privacy settings screen to its views: three groups of switch rows, a list of
 * third-party text rows with dividers and guidelines, a save button, and nested bindings for a
 * progress view and a toolbar. Both inflate methods inflate the layout and call bind. bind looks
 * up every id under the root in a fixed order and passes the views to the private constructor. The
 * first id not found stops the lookups and is reported by resource name in a NullPointerException.
 * All fields are final and set once, so an instance always reflects the view tree it was bound to.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;

public final class ActivityPrivacySettingsBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; bind gets it by casting the root view, and getRoot
   * returns it with the same type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Start of the ads group: container, description, switch and title, each found under its own id
   * and checked in that order in bind.
   */
  @NonNull
  public final ConstraintLayout adsTrackersContainer;

  @NonNull
  public final TextView adsTrackersDescription;

  /**
   * Typed as SwitchCompat, so the lookup for this id returns that class and callers can use its
   * checked state with no cast.
   */
  @NonNull
  public final SwitchCompat adsTrackersSwitch;

  @NonNull
  public final TextView adsTrackersTitle;

  /**
   * The behavioral and crash groups below repeat the ads group's four-view pattern with their own
   * ids.
   */
  @NonNull
  public final ConstraintLayout behavioralTrackersContainer;

  @NonNull
  public final TextView behavioralTrackersDescription;

  @NonNull
  public final SwitchCompat behavioralTrackersSwitch;

  @NonNull
  public final TextView behavioralTrackersTitle;

  /**
   * The field is camel case while its id is contact_us; bind looks it up by the snake-case id.
   */
  @NonNull
  public final TextView contactUs;

  @NonNull
  public final ConstraintLayout crashTrackersContainer;

  @NonNull
  public final TextView crashTrackersDescription;

  @NonNull
  public final SwitchCompat crashTrackersSwitch;

  @NonNull
  public final TextView crashTrackersTitle;

  @NonNull
  public final TextView description;

  /**
   * Holds a nested binding rather than a view; its root is whatever view carries the progress id
   * under this layout's root.
   */
  @NonNull
  public final ViewProgressBinding progress;

  @NonNull
  public final Button save;

  /**
   * Each third-party entry is a TextView, and most have a matching divider typed as a plain View,
   * so any view class fits the divider lookup.
   */
  @NonNull
  public final TextView thirdPartyAirshipAnalytics;

  @NonNull
  public final View thirdPartyAirshipAnalyticsDivider;

  @NonNull
  public final ConstraintLayout thirdPartyCompaniesContainer;

  @NonNull
  public final TextView thirdPartyCompaniesTitle;

  /**
   * The two guidelines are bound like any other view, so both ids must be present even though they
   * only position other views.
   */
  @NonNull
  public final Guideline thirdPartyCompanyMarginEnd;

  @NonNull
  public final Guideline thirdPartyCompanyMarginStart;

  @NonNull
  public final TextView thirdPartyFacebook;

  @NonNull
  public final View thirdPartyFacebookDivider;

  @NonNull
  public final TextView thirdPartyFirebaseAnalytics;

  @NonNull
  public final TextView thirdPartyFirebaseCrashlytics;

  @NonNull
  public final View thirdPartyFirebaseCrashlyticsDivider;

  @NonNull
  public final TextView thirdPartyPiano;

  @NonNull
  public final View thirdPartyPianoDivider;

  /**
   * Nested binding built from the view found under the toolbar id, just like progress.
   */
  @NonNull
  public final ViewToolbarBinding toolbar;

  /**
   * Private, so bind is the only way to get an instance. The arguments are positional and many
   * share a type, so swapping two TextViews or Views in the call in bind would still compile but
   * store the wrong view in a field.
   */
  private ActivityPrivacySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adsTrackersContainer, @NonNull TextView adsTrackersDescription,
      @NonNull SwitchCompat adsTrackersSwitch, @NonNull TextView adsTrackersTitle,
      @NonNull ConstraintLayout behavioralTrackersContainer,
      @NonNull TextView behavioralTrackersDescription,
      @NonNull SwitchCompat behavioralTrackersSwitch, @NonNull TextView behavioralTrackersTitle,
      @NonNull TextView contactUs, @NonNull ConstraintLayout crashTrackersContainer,
      @NonNull TextView crashTrackersDescription, @NonNull SwitchCompat crashTrackersSwitch,
      @NonNull TextView crashTrackersTitle, @NonNull TextView description,
      @NonNull ViewProgressBinding progress, @NonNull Button save,
      @NonNull TextView thirdPartyAirshipAnalytics,
      @NonNull View thirdPartyAirshipAnalyticsDivider,
      @NonNull ConstraintLayout thirdPartyCompaniesContainer,
      @NonNull TextView thirdPartyCompaniesTitle, @NonNull Guideline thirdPartyCompanyMarginEnd,
      @NonNull Guideline thirdPartyCompanyMarginStart, @NonNull TextView thirdPartyFacebook,
      @NonNull View thirdPartyFacebookDivider, @NonNull TextView thirdPartyFirebaseAnalytics,
      @NonNull TextView thirdPartyFirebaseCrashlytics,
      @NonNull View thirdPartyFirebaseCrashlyticsDivider, @NonNull TextView thirdPartyPiano,
      @NonNull View thirdPartyPianoDivider, @NonNull ViewToolbarBinding toolbar) {
    this.rootView = rootView;
    this.adsTrackersContainer = adsTrackersContainer;
    this.adsTrackersDescription = adsTrackersDescription;
    this.adsTrackersSwitch = adsTrackersSwitch;
    this.adsTrackersTitle = adsTrackersTitle;
    this.behavioralTrackersContainer = behavioralTrackersContainer;
    this.behavioralTrackersDescription = behavioralTrackersDescription;
    this.behavioralTrackersSwitch = behavioralTrackersSwitch;
    this.behavioralTrackersTitle = behavioralTrackersTitle;
    this.contactUs = contactUs;
    this.crashTrackersContainer = crashTrackersContainer;
    this.crashTrackersDescription = crashTrackersDescription;
    this.crashTrackersSwitch = crashTrackersSwitch;
    this.crashTrackersTitle = crashTrackersTitle;
    this.description = description;
    this.progress = progress;
    this.save = save;
    this.thirdPartyAirshipAnalytics = thirdPartyAirshipAnalytics;
    this.thirdPartyAirshipAnalyticsDivider = thirdPartyAirshipAnalyticsDivider;
    this.thirdPartyCompaniesContainer = thirdPartyCompaniesContainer;
    this.thirdPartyCompaniesTitle = thirdPartyCompaniesTitle;
    this.thirdPartyCompanyMarginEnd = thirdPartyCompanyMarginEnd;
    this.thirdPartyCompanyMarginStart = thirdPartyCompanyMarginStart;
    this.thirdPartyFacebook = thirdPartyFacebook;
    this.thirdPartyFacebookDivider = thirdPartyFacebookDivider;
    this.thirdPartyFirebaseAnalytics = thirdPartyFirebaseAnalytics;
    this.thirdPartyFirebaseCrashlytics = thirdPartyFirebaseCrashlytics;
    this.thirdPartyFirebaseCrashlyticsDivider = thirdPartyFirebaseCrashlyticsDivider;
    this.thirdPartyPiano = thirdPartyPiano;
    this.thirdPartyPianoDivider = thirdPartyPianoDivider;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type, which narrows the View return type
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, for callers that set the returned root as
   * content themselves.
   */
  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; a non-null parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_privacy_settings, parent, false);
    // Attaching is done here instead of by the inflater. attachToParent true with a null parent
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id below rootView in declaration order and stops at the first that is
   * missing. The cast at the end requires rootView itself to be a ConstraintLayout, or
   * ClassCastException is thrown. The root is not matched by these lookups, only views beneath it.
   */
  @NonNull
  public static ActivityPrivacySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is reassigned before each lookup, so when the block is left it still holds the id that
    // was just not found.
    missingId: {
      // First lookup: if the ads container is absent, none of the later ids are checked and the
      // message names this one.
      id = R.id.adsTrackersContainer;
      ConstraintLayout adsTrackersContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsTrackersContainer == null) {
        break missingId;
      }

      id = R.id.adsTrackersDescription;
      TextView adsTrackersDescription = ViewBindings.findChildViewById(rootView, id);
      if (adsTrackersDescription == null) {
        break missingId;
      }

      id = R.id.adsTrackersSwitch;
      SwitchCompat adsTrackersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (adsTrackersSwitch == null) {
        break missingId;
      }

      id = R.id.adsTrackersTitle;
      TextView adsTrackersTitle = ViewBindings.findChildViewById(rootView, id);
      if (adsTrackersTitle == null) {
        break missingId;
      }

      id = R.id.behavioralTrackersContainer;
      ConstraintLayout behavioralTrackersContainer = ViewBindings.findChildViewById(rootView, id);
      if (behavioralTrackersContainer == null) {
        break missingId;
      }

      id = R.id.behavioralTrackersDescription;
      TextView behavioralTrackersDescription = ViewBindings.findChildViewById(rootView, id);
      if (behavioralTrackersDescription == null) {
        break missingId;
      }

      id = R.id.behavioralTrackersSwitch;
      SwitchCompat behavioralTrackersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (behavioralTrackersSwitch == null) {
        break missingId;
      }

      id = R.id.behavioralTrackersTitle;
      TextView behavioralTrackersTitle = ViewBindings.findChildViewById(rootView, id);
      if (behavioralTrackersTitle == null) {
        break missingId;
      }

      // The resource id here is contact_us; the local variable and the field use the camel-case
      // name.
      id = R.id.contact_us;
      TextView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.crashTrackersContainer;
      ConstraintLayout crashTrackersContainer = ViewBindings.findChildViewById(rootView, id);
      if (crashTrackersContainer == null) {
        break missingId;
      }

      id = R.id.crashTrackersDescription;
      TextView crashTrackersDescription = ViewBindings.findChildViewById(rootView, id);
      if (crashTrackersDescription == null) {
        break missingId;
      }

      id = R.id.crashTrackersSwitch;
      SwitchCompat crashTrackersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (crashTrackersSwitch == null) {
        break missingId;
      }

      id = R.id.crashTrackersTitle;
      TextView crashTrackersTitle = ViewBindings.findChildViewById(rootView, id);
      if (crashTrackersTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Found as a plain View because its concrete type only matters to the nested binding built
      // next.
      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // The nested bind runs right away, before save is looked up, so anything it throws
      // propagates before the remaining ids are checked.
      ViewProgressBinding binding_progress = ViewProgressBinding.bind(progress);

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.thirdPartyAirshipAnalytics;
      TextView thirdPartyAirshipAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyAirshipAnalytics == null) {
        break missingId;
      }

      // Dividers are looked up as View, so any view class carrying this id satisfies the check.
      id = R.id.thirdPartyAirshipAnalyticsDivider;
      View thirdPartyAirshipAnalyticsDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyAirshipAnalyticsDivider == null) {
        break missingId;
      }

      id = R.id.thirdPartyCompaniesContainer;
      ConstraintLayout thirdPartyCompaniesContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyCompaniesContainer == null) {
        break missingId;
      }

      id = R.id.thirdPartyCompaniesTitle;
      TextView thirdPartyCompaniesTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyCompaniesTitle == null) {
        break missingId;
      }

      // Guidelines must be found like any other view; a layout without them fails bind, though
      // they draw nothing.
      id = R.id.thirdPartyCompanyMarginEnd;
      Guideline thirdPartyCompanyMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyCompanyMarginEnd == null) {
        break missingId;
      }

      id = R.id.thirdPartyCompanyMarginStart;
      Guideline thirdPartyCompanyMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyCompanyMarginStart == null) {
        break missingId;
      }

      id = R.id.thirdPartyFacebook;
      TextView thirdPartyFacebook = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyFacebook == null) {
        break missingId;
      }

      id = R.id.thirdPartyFacebookDivider;
      View thirdPartyFacebookDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyFacebookDivider == null) {
        break missingId;
      }

      id = R.id.thirdPartyFirebaseAnalytics;
      TextView thirdPartyFirebaseAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyFirebaseAnalytics == null) {
        break missingId;
      }

      id = R.id.thirdPartyFirebaseCrashlytics;
      TextView thirdPartyFirebaseCrashlytics = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyFirebaseCrashlytics == null) {
        break missingId;
      }

      id = R.id.thirdPartyFirebaseCrashlyticsDivider;
      View thirdPartyFirebaseCrashlyticsDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyFirebaseCrashlyticsDivider == null) {
        break missingId;
      }

      id = R.id.thirdPartyPiano;
      TextView thirdPartyPiano = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyPiano == null) {
        break missingId;
      }

      id = R.id.thirdPartyPianoDivider;
      View thirdPartyPianoDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyPianoDivider == null) {
        break missingId;
      }

      // Last lookup. Reaching it means every earlier id was found, and the toolbar's nested bind
      // runs only if this view exists.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

      // The argument order must match the constructor's parameter list exactly, with the nested
      // bindings passed in place of the raw progress and toolbar views.
      return new ActivityPrivacySettingsBinding((ConstraintLayout) rootView, adsTrackersContainer,
          adsTrackersDescription, adsTrackersSwitch, adsTrackersTitle,
          behavioralTrackersContainer, behavioralTrackersDescription, behavioralTrackersSwitch,
          behavioralTrackersTitle, contactUs, crashTrackersContainer, crashTrackersDescription,
          crashTrackersSwitch, crashTrackersTitle, description, binding_progress, save,
          thirdPartyAirshipAnalytics, thirdPartyAirshipAnalyticsDivider,
          thirdPartyCompaniesContainer, thirdPartyCompaniesTitle, thirdPartyCompanyMarginEnd,
          thirdPartyCompanyMarginStart, thirdPartyFacebook, thirdPartyFacebookDivider,
          thirdPartyFirebaseAnalytics, thirdPartyFirebaseCrashlytics,
          thirdPartyFirebaseCrashlyticsDivider, thirdPartyPiano, thirdPartyPianoDivider,
          binding_toolbar);
    }
    // getResourceName turns the int id into a full name in the form package:id/entry. For example,
    // if save is missing, the name ends in id/save.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message is the fixed prefix
    // followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
