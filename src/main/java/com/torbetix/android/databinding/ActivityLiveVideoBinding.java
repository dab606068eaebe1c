/*
 * Binds the activity_live_video layout: a PlayerView, cast overlay images, an EPG list with its
 * own progress area, a video error area and a navigation header. inflate builds the tree and
 * passes its root to bind. bind fetches fourteen children by id in declaration order. Three of
 * them are included layouts, and their roots are wrapped by ViewProgressBinding.bind and
 * ItemEpgProgramBinding.bind, so callers reach those inner views through nested binding objects.
 * Every field is final and set only by the private constructor.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView;

public final class ActivityLiveVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView castPauseImage;

  @NonNull
  public final ImageView castPlayImage;

  @NonNull
  public final ImageView castThumbnailImage;

  @NonNull
  public final RelativeLayout castedContentOverlay;

  @NonNull
  public final RecyclerView epgPrograms;

  /**
   * A nested binding for an included layout; callers reach that layout's views through this
   * object.
   */
  @NonNull
  public final ViewProgressBinding epgProgress;

  @NonNull
  public final TextView fullEpgButton;

  /**
   * A binding of the included program item, built from the view found under the liveEpgProgram id.
   */
  @NonNull
  public final ItemEpgProgramBinding liveEpgProgram;

  @NonNull
  public final NavigationHeaderView navigationHeaderView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ConstraintLayout videoContainer;

  @NonNull
  public final RelativeLayout videoError;

  @NonNull
  public final TextView videoErrorText;

  /**
   * A second ViewProgressBinding, separate from epgProgress, built from the view found under the
   * videoProgress id.
   */
  @NonNull
  public final ViewProgressBinding videoProgress;

  private ActivityLiveVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView castPauseImage, @NonNull ImageView castPlayImage,
      @NonNull ImageView castThumbnailImage, @NonNull RelativeLayout castedContentOverlay,
      @NonNull RecyclerView epgPrograms, @NonNull ViewProgressBinding epgProgress,
      @NonNull TextView fullEpgButton, @NonNull ItemEpgProgramBinding liveEpgProgram,
      @NonNull NavigationHeaderView navigationHeaderView, @NonNull PlayerView playerView,
      @NonNull ConstraintLayout videoContainer, @NonNull RelativeLayout videoError,
      @NonNull TextView videoErrorText, @NonNull ViewProgressBinding videoProgress) {
    this.rootView = rootView;
    this.castPauseImage = castPauseImage;
    this.castPlayImage = castPlayImage;
    this.castThumbnailImage = castThumbnailImage;
    this.castedContentOverlay = castedContentOverlay;
    this.epgPrograms = epgPrograms;
    this.epgProgress = epgProgress;
    this.fullEpgButton = fullEpgButton;
    this.liveEpgProgram = liveEpgProgram;
    this.navigationHeaderView = navigationHeaderView;
    this.playerView = playerView;
    this.videoContainer = videoContainer;
    this.videoError = videoError;
    this.videoErrorText = videoErrorText;
    this.videoProgress = videoProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_live_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in this fixed order, so the reported id is the first absent one in it. If both
      // castPauseImage and playerView are missing, the exception names castPauseImage.
      id = R.id.castPauseImage;
      ImageView castPauseImage = ViewBindings.findChildViewById(rootView, id);
      if (castPauseImage == null) {
        break missingId;
      }

      id = R.id.castPlayImage;
      ImageView castPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (castPlayImage == null) {
        break missingId;
      }

      id = R.id.castThumbnailImage;
      ImageView castThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (castThumbnailImage == null) {
        break missingId;
      }

      id = R.id.castedContentOverlay;
      RelativeLayout castedContentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (castedContentOverlay == null) {
        break missingId;
      }

      id = R.id.epgPrograms;
      RecyclerView epgPrograms = ViewBindings.findChildViewById(rootView, id);
      if (epgPrograms == null) {
        break missingId;
      }

      id = R.id.epgProgress;
      // Fetched as a plain View because it is the root of an included layout; the typed wrapper
      // comes from the bind call after the null check.
      View epgProgress = ViewBindings.findChildViewById(rootView, id);
      if (epgProgress == null) {
        break missingId;
      }
      // The wrap happens before the later lookups, so an exception thrown from this bind surfaces
      // before later ids are checked.
      ViewProgressBinding binding_epgProgress = ViewProgressBinding.bind(epgProgress);

      id = R.id.fullEpgButton;
      TextView fullEpgButton = ViewBindings.findChildViewById(rootView, id);
      if (fullEpgButton == null) {
        break missingId;
      }

      id = R.id.liveEpgProgram;
      View liveEpgProgram = ViewBindings.findChildViewById(rootView, id);
      if (liveEpgProgram == null) {
        break missingId;
      }
      // The included program item is also found as a plain View and wrapped by its own binding's
      // bind, in the same order as the surrounding lookups.
      ItemEpgProgramBinding binding_liveEpgProgram = ItemEpgProgramBinding.bind(liveEpgProgram);

      id = R.id.navigationHeaderView;
      NavigationHeaderView navigationHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      // videoContainer is a ConstraintLayout separate from the root ConstraintLayout, and it is
      // looked up below the root like every other child.
      ConstraintLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoError;
      RelativeLayout videoError = ViewBindings.findChildViewById(rootView, id);
      if (videoError == null) {
        break missingId;
      }

      id = R.id.videoErrorText;
      TextView videoErrorText = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorText == null) {
        break missingId;
      }

      id = R.id.videoProgress;
      View videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }
      ViewProgressBinding binding_videoProgress = ViewProgressBinding.bind(videoProgress);

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException.
      // The three nested bindings are stored in place of their raw views.
      return new ActivityLiveVideoBinding((ConstraintLayout) rootView, castPauseImage, castPlayImage,
          castThumbnailImage, castedContentOverlay, epgPrograms, binding_epgProgress, fullEpgButton,
          binding_liveEpgProgram, navigationHeaderView, playerView, videoContainer, videoError,
          videoErrorText, binding_videoProgress);
    }
    // Reached only through a break, while id still holds the id whose lookup returned null.
    // getResourceName turns that int into the readable package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
