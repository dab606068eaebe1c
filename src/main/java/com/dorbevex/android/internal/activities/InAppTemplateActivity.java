/*
 * Shows an in-app template campaign in an InAppLayout and closes it through an exit effect.
 * Callers start it with either a campaign identifier, which onCreate looks up in the inherited
 * database, or the parcelable campaign itself, and onSaveInstanceState writes back whichever form
 * was used. onCreate logs the display and loads content only on a fresh start. onDestroy logs the
 * dismissal unless a state save came after the last resume or request-100 result. The activity
 * passes itself to applyExitEffect and, as the AnimationListener, finishes in onAnimationEnd.
 */
package com.dorbevex.android.internal.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppTemplateCampaign;
import com.dorbevex.android.internal.object.campaigns.option.DisplayOption;
import com.dorbevex.android.internal.service.CampaignWorkerQueue;
import com.dorbevex.android.internal.utils.DisplaySettingsUtils;
import com.dorbevex.android.view.InAppLayout;
import com.dorbevex.android.webview.CurrentCampaignAdapter;

public class InAppTemplateActivity extends FaBaseActivity implements CurrentCampaignAdapter, Animation.AnimationListener {

    private InAppLayout mInAppLayout;

    private DisplayOption mDisplayOption = null;

    private boolean mDestroyedWithSaveInstanceState;

    private InAppTemplateCampaign mInAppTemplateCampaign;

    private String mCampaignId = null;

    private boolean mIsPaused;

    /**
     * Puts the whole campaign in the extras; onCreate reads it only when no identifier extra is
     * present.
     */
    public static Intent createIntent(Context context,
                                      InAppTemplateCampaign campaign) {
        Intent intent = new Intent(context, InAppTemplateActivity.class);
        intent.putExtra("com.dorbevex.internal.CAMPAIGN_OBJECT", campaign);
        return CampaignWorkerQueue.setFlagForStartingActivity(context, intent);
    }

    /**
     * Puts only the identifier in the extras, so onCreate loads the campaign from the database and
     * later state saves keep just the identifier.
     */
    public static Intent createIntent(Context context,
                                      String campaignIdentifier) {
        Intent intent = new Intent(context, InAppTemplateActivity.class);
        intent.putExtra("com.dorbevex.internal.CAMPAIGN_ID", campaignIdentifier);
        return CampaignWorkerQueue.setFlagForStartingActivity(context, intent);
    }

    public static void launchInAppTemplateCampaignActivity(Context context,
                                                           InAppTemplateCampaign campaign) {
        context.startActivity(InAppTemplateActivity.createIntent(context,
                campaign));
    }

    public static void launchInAppTemplateCampaignActivity(Context context,
                                                           String campaignIdentifier) {
        context.startActivity(InAppTemplateActivity.createIntent(context,
                campaignIdentifier));
    }

    @Override
    public void finish() {
        super.finish();

        // Passing 0 and 0 right after super.finish() turns off the window transition, so none
        // plays on top of the layout's own exit effect.
        overridePendingTransition(0, 0);
    }

    @Override
    public String getCampaignIdentifier() {
        return mCampaignId;
    }

    @Override
    public Campaign.CampaignType getCampaignInAppType() {
        return Campaign.CampaignType.IN_APP_TEMPLATE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Request code 100 clears the saved-state flag, so a later destroy is again logged as a
        // dismissal.
        if (requestCode == 100) {
            mDestroyedWithSaveInstanceState = false;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Ends the close once the exit animation started by applyExitEffect has played.
        finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        // The layout is null when the SDK was not ready or no campaign was found, so the default
        // back behavior applies.
        if (mInAppLayout == null) {
            super.onBackPressed();
            return;
        }
        // The activity closes only when goBackEventually returns false, and then only if the close
        // button is showing or the campaign has no close button; otherwise the press is ignored.
        if (!mInAppLayout.goBackEventually()) {
            if (mInAppLayout.isCloseButtonVisible()
                    || !mDisplayOption.hasCloseButton()) {
                // A false result means the activity finishes at once; when true, onAnimationEnd is
                // relied on to finish.
                if (!mInAppLayout.applyExitEffect(this, this))
                    finish();
            }
        }
    }

    @Override
    public void onClose() {
        // Uses the same close-button rule as onBackPressed. Posting to the main looper keeps the
        // exit effect and finish on the UI thread, whichever thread calls onClose.
        if (!mDisplayOption.hasCloseButton() || mInAppLayout.isCloseButtonVisible()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!mInAppLayout.applyExitEffect(InAppTemplateActivity.this, InAppTemplateActivity.this))
                        finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (sdkReady) {
            // A restored bundle wins over the launching intent, and an identifier wins over a
            // parcel. useCampaignId records which form was used for onSaveInstanceState.
            mCampaignId = savedInstanceState != null ? savedInstanceState
                    .getString("com.dorbevex.internal.CAMPAIGN_ID")
                    : getIntent().getStringExtra("com.dorbevex.internal.CAMPAIGN_ID");
            if (mCampaignId != null) {
                useCampaignId = true;

                mInAppTemplateCampaign = (InAppTemplateCampaign) database.getCampaign(mCampaignId);
            } else {
                useCampaignId = false;
                mInAppTemplateCampaign = savedInstanceState != null ? savedInstanceState
                        .getParcelable("com.dorbevex.internal.CAMPAIGN_OBJECT")
                        : getIntent().getParcelableExtra(
                        "com.dorbevex.internal.CAMPAIGN_OBJECT");
            }

            if (mInAppTemplateCampaign != null) {
                // Taking the identifier from the campaign makes mCampaignId non-null on the parcel
                // path too, for logging and getCampaignIdentifier.
                mCampaignId = mInAppTemplateCampaign.getIdentifier();

                mDisplayOption = mInAppTemplateCampaign.getOption();
                mInAppLayout = new InAppLayout(this,
                        mInAppTemplateCampaign.isFullScreen(), mDisplayOption, this);

                setContentView(mInAppLayout);

                // Only a fresh start logs the display, loads the URL and plays the entry effect.
                // After recreation, onRestoreInstanceState restores the layout instead.
                if (savedInstanceState == null) {
                    logManager.logInAppDisplayed(mCampaignId);
                    mInAppLayout.loadUrl(mInAppTemplateCampaign.getContentURL());
                    mInAppLayout.applyEntryEffect(this);
                }
            } else {
                // mCampaignId may be null here when neither extra was present.
                logManager.logCampaignError(mCampaignId,
                        "Unable to create InAppTemplateActivity");
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (sdkReady && !mDestroyedWithSaveInstanceState && logManager != null) {
            logManager.logInAppDismissed(mCampaignId);
            logManager.removeDisplayedCampaign();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mIsPaused = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (mInAppLayout != null)
            mInAppLayout.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (logManager != null)
            logManager.saveDisplayedCampaign(mCampaignId);

        mDestroyedWithSaveInstanceState = false;

        // Close automatically after the configured timeout unless paused
        if (mDisplayOption != null && mDisplayOption.getTimeout() > 0) {
            // The timeout is in milliseconds as postDelayed takes it; for example, 5000 calls
            // onClose five seconds after this resume. Each resume posts a new runnable.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mIsPaused) {
                        onClose();
                    }
                }
            }, mDisplayOption.getTimeout());
        }
        // Cleared after posting; the runnable reads the flag only when it fires, so a pause in
        // effect at that moment skips that close.
        mIsPaused = false;

        DisplaySettingsUtils.immersiveDisplaying(this, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (useCampaignId) {
            outState.putString("com.dorbevex.internal.CAMPAIGN_ID", mCampaignId);
        } else {
            outState.putParcelable("com.dorbevex.internal.CAMPAIGN_OBJECT",
                    mInAppTemplateCampaign);
        }

        if (mInAppLayout != null)
            mInAppLayout.saveState(outState);

        // Marks a state save, so onDestroy skips the dismissal log until onResume or a request-100
        // result clears it.
        mDestroyedWithSaveInstanceState = true;
        super.onSaveInstanceState(outState);
    }

}
