/*
 * Shows banner campaigns as web content on a card laid over an activity's window content.
 * init(hub) gives a BannerView its CampaignManager. showBanner builds a new BannerView for each
 * campaign, passes it that same manager, and adds it with size, gravity and margins from the
 * campaign's DisplayOption. Closing, by timeout or through onClose, plays the exit animation. When
 * the animation ends, the banner removes itself and, if its activity is not finishing, shows the
 * manager's current banner campaign, so banners can follow one after another.
 */
package com.dorbevex.android.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.norlenor.internal.FaInternalComponent;
import com.dorbevex.android.FAWebView;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.campaign.CampaignManager;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppTemplateCampaign;
import com.dorbevex.android.internal.object.campaigns.option.DisplayOption;
import com.dorbevex.android.webview.CurrentCampaignAdapter;

public class BannerView extends CardView implements CurrentCampaignAdapter, Animation.AnimationListener, FaInternalComponent {

    private final DisplayOption option;
    /**
     * Null until init(hub) runs or a creating banner copies its own manager in; methods that use
     * it need one of these first.
     */
    private CampaignManager campaignManager;
    private final Activity activity;

    /**
     * Only code in this class can call this constructor, and it does so inside showBanner.
     */
    private BannerView(Activity activity, DisplayOption displayOption) {
        super(activity);
        this.activity = activity;
        option = displayOption;
    }


    private void setup(String url, DisplayOption option) {
        // The web view receives this banner as its CurrentCampaignAdapter.
        WebView webView = new FAWebView(this.getContext(), this);
        webView.setBackgroundColor(option.getColor());
        webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
        this.addView(webView);
    }

    /**
     * Display a banner on the specified activity with the given campaign.
     */
    private void showBanner(final Activity activity, InAppTemplateCampaign campaign, String url) {

        if (activity == null) {
            return;
        }

        if (campaign == null) {
            return;
        }

        DisplayOption option = campaign.getOption();
        campaignManager.updateCampaign(campaign);
        final BannerView banner = new BannerView(activity, option);
        banner.campaignManager = campaignManager;
        banner.setup(url, option);
        LayoutParams params;
        // Values below 1 mean "not set": a width of 0 gives MATCH_PARENT, while 300 gives 300 px.
        // Height falls back to WRAP_CONTENT the same way.
        int width = option.getWidthInPx() < 1 ? LayoutParams.MATCH_PARENT : option.getWidthInPx();
        int height = option.getHeightInPx() < 1 ? LayoutParams.WRAP_CONTENT : option.getHeightInPx();
        params = new FrameLayout.LayoutParams(width, height);
        params.gravity = option.getPosition();
        // The radius is applied only for corner type 0; other types keep the CardView default.
        if (option.getCornerType() == 0) {
            banner.setRadius(option.getCornerRadius());
        }
        params.setMargins(option.getPaddingLeftInPx(), option.getPaddingTopInPx(),
            option.getPaddingRightInPx(), option.getPaddingBottomInPx());
        // addContentView layers the banner over the existing content instead of replacing it.
        activity.getWindow().addContentView(banner, params);
        Animation animation = option.getEntryEffect(activity);
        banner.startAnimation(animation);
        // A timeout of zero or less leaves the banner up until onClose is called; new Handler()
        // needs a thread with a Looper.
        if (option.getTimeout() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    banner.onClose();
                }
            }, option.getTimeout());
        }
    }

    @Override
    public String getCampaignIdentifier() {
        // Reports the manager's current banner campaign, which need not be the one this view
        // loaded.
        Campaign campaign = campaignManager.getBannerCampaign();
        return campaign == null ? null : campaign.getIdentifier();
    }

    @Override
    public Campaign.CampaignType getCampaignInAppType() {
        return Campaign.CampaignType.BANNER_VIEW;
    }

    @Override
    public void init(@NonNull Hub hub) {
        campaignManager = new CampaignManager(hub);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is hidden before it is removed from its parent.
        setVisibility(View.GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // activity is the one this banner was built on; a finishing activity gets no follow-up
        // banner.
        if (activity != null && !activity.isFinishing()) {
            showBanner(activity);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClose() {
        Animation animation = option.getExitEffect(activity);
        this.startAnimation(animation);
        // The listener is set right after startAnimation but still applies, because the animation
        // runs on later frames, and onAnimationEnd then removes the view.
        animation.setAnimationListener(this);
    }

    /**
     * Does nothing when the manager has no banner campaign; otherwise it loads that campaign's
     * index URL.
     */
    private void showBanner(Activity activity) {
        InAppTemplateCampaign bannerCampaign = campaignManager.getBannerCampaign();
        if (bannerCampaign == null)
            return;
        showBanner(activity, bannerCampaign, InAppTemplateManager.getIndexUrl(bannerCampaign.getIdentifier()));
    }


}
