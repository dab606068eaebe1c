/*
 * A CardView declared in layouts that shows an embedded campaign in a web view. Construction
 * builds the web view and registers the view as an internal component, which creates its
 * CampaignManager. The view then starts hidden and asks the manager for a campaign. A broadcast
 * receiver refreshes the view when campaign loading finishes, and is unregistered when the view
 * leaves the window. onClose plays the exit animation, and its end hides the view and refreshes
 * again, so the next embedded campaign can take its place.
 */
package com.dorbevex.android.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.norlenor.internal.FaInternalComponent;
import com.norlenor.internal.NorleNorInternal;
import com.dorbevex.android.FAWebView;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.campaign.CampaignManager;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppTemplateCampaign;
import com.dorbevex.android.internal.object.campaigns.option.DisplayOption;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.webview.CurrentCampaignAdapter;

public class EmbeddedView extends CardView implements CurrentCampaignAdapter, Animation.AnimationListener, FaInternalComponent {
    private static final Ln logger = new Ln(EmbeddedView.class);
    private FAWebView webView;
    private DisplayOption option;
    private CampaignManager campaignManager;
    /**
     * Created in init, which must run before registerToDownloadFinishedListener because the
     * registration passes this field.
     */
    private DownLoadFinishListener finishListener;

    public EmbeddedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        registerToDownloadFinishedListener(context);
        logger.d("EmbeddedView init");
    }

    /**
     * Init the embedded view.
     */
    private void init(Context context) {
        this.webView = new FAWebView(context, this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(webView);
        finishListener = new DownLoadFinishListener();
        NorleNorInternal.componentInit(this);
        // The view starts hidden, as after its exit animation, so refresh shows a campaign or
        // keeps it GONE. It runs after componentInit, which sets campaignManager.
        super.setVisibility(GONE);
        this.refresh();
    }

    private void refresh() {
        // A refresh while a campaign is showing does nothing, so a broadcast never replaces the
        // current content; only the end of the exit animation, which sets GONE, reopens the slot.
        if (super.getVisibility() == VISIBLE) {
            return;
        }
        InAppTemplateCampaign campaign = campaignManager.getEmbeddedCampaign();
        if (campaign != null) {
            logger.d("EmbeddedView Campaign found");
            // setCampaign makes the view visible and plays the entry animation.
            setCampaign(campaign, InAppTemplateManager.getIndexUrl(campaign.getIdentifier()));
        } else {
            super.setVisibility(GONE);
            logger.d("EmbeddedView No campaign");
        }
    }

    private void registerToDownloadFinishedListener(Context context) {
        try {
            // Any registration failure is swallowed, and the view then never refreshes on this
            // broadcast.
            context.registerReceiver(finishListener, new IntentFilter("com.dorbevex.prefs.LOAD_CAMPAIGNS_REQUEST_FINISHED"));
            logger.d("EmbeddedView register");
        } catch (Exception e) {
        }
    }

    private class DownLoadFinishListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            logger.d("EmbeddedView DownLoadFinishListener received");
            // Receivers registered without a Handler run on the main thread, so touching the view
            // here is on the UI thread.
            EmbeddedView.this.refresh();
        }

    }

    private void setCampaign(InAppTemplateCampaign campaign, String url) {
        DisplayOption option = campaign.getOption();
        // Kept for onClose, which needs a campaign to have been set before it can read the exit
        // effect.
        this.option = option;
        webView.loadUrl(url);
        // The radius is applied only for corner type 0, as in the banner.
        if (option.getCornerType() == 0) {
            this.setRadius(option.getCornerRadius());
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(option.getPaddingLeftInPx(), option.getPaddingTopInPx(),
            option.getPaddingRightInPx(), option.getPaddingBottomInPx());
        setLayoutParams(params);
        // Becoming visible before the animation starts lets the entry effect be seen.
        super.setVisibility(VISIBLE);
        Animation animation = option.getEntryEffect(getContext());
        startAnimation(animation);
    }

    @Override
    public String getCampaignIdentifier() {
        Campaign campaign = campaignManager.getEmbeddedCampaign();
        return campaign == null ? null : campaign.getIdentifier();
    }

    @Override
    public Campaign.CampaignType getCampaignInAppType() {
        return Campaign.CampaignType.EMBEDDED_VIEW;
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
        // Hiding first lets refresh pass its visibility check and load the next campaign.
        super.setVisibility(GONE);
        this.refresh();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onClose() {
        Animation animation = option.getExitEffect(this.getContext());
        this.startAnimation(animation);
        animation.setAnimationListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Unregistering throws when the receiver is not registered, for example after a failed
            // registration; that exception is swallowed.
            getContext().unregisterReceiver(finishListener);
            logger.d("EmbeddedView Unregister");
        } catch (Exception e) {
        }
    }

}
