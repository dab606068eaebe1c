/*
 * Binds the activity_vod_video layout, rooted in a ConstraintLayout, to 25 typed fields plus the
 * root. The two inflate overloads inflate the layout and hand the root to bind. bind looks up each
 * view by id in a fixed order, stops at the first one it cannot find and throws with that id's
 * resource name, and otherwise builds the binding through the private constructor. Two ids,
 * videoProgress and vodProgress, are wrapped in nested ViewProgressBinding objects instead of
 * being stored as plain views.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbetix.android.R;
import com.torbetix.android.view.custom.SmallPromotionalBannerView;
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView;

public final class ActivityVodVideoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the same view that bind received, cast to ConstraintLayout.
   */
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
  public final LinearLayout errorTextContainer;

  @NonNull
  public final ImageView imageWithoutLogo;

  @NonNull
  public final NavigationHeaderView navigationHeaderView;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final SmallPromotionalBannerView promotionalBlock;

  @NonNull
  public final TextView recommendedVODsTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView trailerTextInfo;

  @NonNull
  public final ConstraintLayout videoContainer;

  @NonNull
  public final RelativeLayout videoError;

  @NonNull
  public final TextView videoErrorText;

  /**
   * Holds a nested binding rather than a View: bind finds the view with id videoProgress and
   * passes it to ViewProgressBinding.bind, so its child views are reached through this object.
   */
  @NonNull
  public final ViewProgressBinding videoProgress;

  @NonNull
  public final TextView vodDescription;

  @NonNull
  public final LinearLayout vodDetailsContainer;

  /**
   * Same arrangement as videoProgress, built from the view found under the id vodProgress, so the
   * two nested bindings wrap different views.
   */
  @NonNull
  public final ViewProgressBinding vodProgress;

  @NonNull
  public final TextView vodSubTitle;

  @NonNull
  public final RecyclerView vodTiles;

  @NonNull
  public final TextView vodTitle;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so none of the arguments
   * is null; the argument order must match the call in bind exactly, since many neighbouring
   * parameters share a type and a swap would still compile.
   */
  private ActivityVodVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView castPauseImage, @NonNull ImageView castPlayImage,
      @NonNull ImageView castThumbnailImage, @NonNull RelativeLayout castedContentOverlay,
      @NonNull LinearLayout errorTextContainer, @NonNull ImageView imageWithoutLogo,
      @NonNull NavigationHeaderView navigationHeaderView, @NonNull ImageView playImage,
      @NonNull PlayerView playerView, @NonNull SmallPromotionalBannerView promotionalBlock,
      @NonNull TextView recommendedVODsTitle, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatSeekBar seekBar, @NonNull ImageView thumbnailImage,
      @NonNull TextView trailerTextInfo, @NonNull ConstraintLayout videoContainer,
      @NonNull RelativeLayout videoError, @NonNull TextView videoErrorText,
      @NonNull ViewProgressBinding videoProgress, @NonNull TextView vodDescription,
      @NonNull LinearLayout vodDetailsContainer, @NonNull ViewProgressBinding vodProgress,
      @NonNull TextView vodSubTitle, @NonNull RecyclerView vodTiles, @NonNull TextView vodTitle) {
    this.rootView = rootView;
    this.castPauseImage = castPauseImage;
    this.castPlayImage = castPlayImage;
    this.castThumbnailImage = castThumbnailImage;
    this.castedContentOverlay = castedContentOverlay;
    this.errorTextContainer = errorTextContainer;
    this.imageWithoutLogo = imageWithoutLogo;
    this.navigationHeaderView = navigationHeaderView;
    this.playImage = playImage;
    this.playerView = playerView;
    this.promotionalBlock = promotionalBlock;
    this.recommendedVODsTitle = recommendedVODsTitle;
    this.scrollView = scrollView;
    this.seekBar = seekBar;
    this.thumbnailImage = thumbnailImage;
    this.trailerTextInfo = trailerTextInfo;
    this.videoContainer = videoContainer;
    this.videoError = videoError;
    this.videoErrorText = videoErrorText;
    this.videoProgress = videoProgress;
    this.vodDescription = vodDescription;
    this.vodDetailsContainer = vodDetailsContainer;
    this.vodProgress = vodProgress;
    this.vodSubTitle = vodSubTitle;
    this.vodTiles = vodTiles;
    this.vodTitle = vodTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so the parent only supplies
    // layout parameters here; a true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_vod_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the same missing-view checks apply whether or not the caller
    // inflated the layout through this class.
    return bind(root);
  }

  /**
   * Requires a root that is a ConstraintLayout, since the success path casts it; a different root
   * type fails with ClassCastException only after all 25 lookups succeed.
   */
  @NonNull
  public static ActivityVodVideoBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run sorted by field name, not in layout order, so when several views are missing
      // the message names the earliest in this list; with both seekBar and vodTitle absent, the
      // block exits at seekBar.
      id = R.id.castPauseImage;
      // findChildViewById searches the root's descendants and returns null when none carries the
      // id, which is the only failure this block checks for.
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

      id = R.id.errorTextContainer;
      LinearLayout errorTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorTextContainer == null) {
        break missingId;
      }

      id = R.id.imageWithoutLogo;
      ImageView imageWithoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageWithoutLogo == null) {
        break missingId;
      }

      // Typed as the custom NavigationHeaderView; the generic lookup result is cast at this
      // assignment, so a view with this id of another class fails with ClassCastException rather
      // than leaving through missingId.
      id = R.id.navigationHeaderView;
      NavigationHeaderView navigationHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderView == null) {
        break missingId;
      }

      id = R.id.playImage;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.promotionalBlock;
      SmallPromotionalBannerView promotionalBlock = ViewBindings.findChildViewById(rootView, id);
      if (promotionalBlock == null) {
        break missingId;
      }

      id = R.id.recommendedVODsTitle;
      TextView recommendedVODsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendedVODsTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.trailerTextInfo;
      TextView trailerTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (trailerTextInfo == null) {
        break missingId;
      }

      id = R.id.videoContainer;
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
      // Held as a plain View because only its presence is checked here; its typed children are
      // resolved by ViewProgressBinding.bind in the next step.
      View videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind never receives null; anything it throws
      // propagates straight out of this method instead of through the missingId exit.
      ViewProgressBinding binding_videoProgress = ViewProgressBinding.bind(videoProgress);

      id = R.id.vodDescription;
      TextView vodDescription = ViewBindings.findChildViewById(rootView, id);
      if (vodDescription == null) {
        break missingId;
      }

      id = R.id.vodDetailsContainer;
      LinearLayout vodDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsContainer == null) {
        break missingId;
      }

      id = R.id.vodProgress;
      // Handled the same way as videoProgress; this nested bind runs only after every earlier
      // lookup, including the first nested bind, has succeeded.
      View vodProgress = ViewBindings.findChildViewById(rootView, id);
      if (vodProgress == null) {
        break missingId;
      }
      ViewProgressBinding binding_vodProgress = ViewProgressBinding.bind(vodProgress);

      id = R.id.vodSubTitle;
      TextView vodSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (vodSubTitle == null) {
        break missingId;
      }

      id = R.id.vodTiles;
      RecyclerView vodTiles = ViewBindings.findChildViewById(rootView, id);
      if (vodTiles == null) {
        break missingId;
      }

      id = R.id.vodTitle;
      TextView vodTitle = ViewBindings.findChildViewById(rootView, id);
      if (vodTitle == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded; the cast of rootView is the last step that can
      // fail.
      return new ActivityVodVideoBinding((ConstraintLayout) rootView, castPauseImage, castPlayImage,
          castThumbnailImage, castedContentOverlay, errorTextContainer, imageWithoutLogo,
          navigationHeaderView, playImage, playerView, promotionalBlock, recommendedVODsTitle,
          scrollView, seekBar, thumbnailImage, trailerTextInfo, videoContainer, videoError,
          videoErrorText, binding_videoProgress, vodDescription, vodDetailsContainer,
          binding_vodProgress, vodSubTitle, vodTiles, vodTitle);
    }
    // id still holds the value assigned just before the failed lookup; getResourceName turns it
    // into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
