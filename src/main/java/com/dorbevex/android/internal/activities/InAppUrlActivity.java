/*
 * Shows a URL campaign in a full-screen InAppLayout. Intents built here target the display handler
 * that InAppUrlCampaign resolves, and they carry either the campaign identifier or, for tests, the
 * whole parcelable campaign. onCreate loads the campaign by identifier from the inherited database
 * when one is present and otherwise reads the parcel. Back and onClose finish at once, with no
 * exit effect. Dismissal is logged in onDestroy only when no state save followed the last resume
 * or request-100 result.
 */
package com.dorbevex.android.internal.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.VisibleForTesting;

import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppUrlCampaign;
import com.dorbevex.android.internal.service.CampaignWorkerQueue;
import com.dorbevex.android.internal.utils.DisplaySettingsUtils;
import com.dorbevex.android.view.InAppLayout;
import com.dorbevex.android.webview.CurrentCampaignAdapter;

public class InAppUrlActivity extends FaBaseActivity implements
        CurrentCampaignAdapter {

    private InAppLayout screenView;

    private boolean mDestroyedWithSaveInstanceState;

    private InAppUrlCampaign mInAppUrlCampaign;

    private String mCampaignId = null;

    /**
     * Puts the campaign identifier into the intent extras.
     *
     * @param intent   The intent to modify
     * @param campaign The {@link com.dorbevex.android.internal.object.campaigns.Campaign} whose identifier is passed
     */
    public static void fillIntentExtras(Intent intent, InAppUrlCampaign campaign) {
        // Only the identifier is sent, so onCreate takes the database path and sets useCampaignId
        // to true.
        intent.putExtra("com.dorbevex.internal.CAMPAIGN_ID", campaign.getIdentifier());
    }

    /**
     * A static overload that is separate from Activity.getIntent(); onCreate still calls the
     * latter to read the launching intent.
     */
    public static Intent getIntent(Context context, InAppUrlCampaign campaign) {
        Intent intent = new Intent(InAppUrlCampaign.getIntentTargetHandlerForDisplay(context));
        fillIntentExtras(intent, campaign);
        return CampaignWorkerQueue.setFlagForStartingActivity(context, intent);
    }

    @VisibleForTesting
    public static Intent getParcelableIntent(Context context, InAppUrlCampaign campaign) {
        Intent intent = new Intent(InAppUrlCampaign.getIntentTargetHandlerForDisplay(context));
        // With the object and no identifier extra, onCreate reads the parcel and later saves it
        // back as a parcel.
        intent.putExtra("com.dorbevex.internal.CAMPAIGN_OBJECT", campaign);
        return CampaignWorkerQueue.setFlagForStartingActivity(context, intent);
    }

    @Override
    public String getCampaignIdentifier() {
        return mCampaignId;
    }

    @Override
    public Campaign.CampaignType getCampaignInAppType() {
        return Campaign.CampaignType.IN_APP_URL;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Request code 100 clears the saved-state flag, so the next destroy logs a dismissal.
        if (requestCode == 100) {
            mDestroyedWithSaveInstanceState = false;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // With no layout, or when goBackEventually returns false, the back press finishes
        // immediately.
        if (screenView == null || !screenView.goBackEventually()) {
            finish();
        }
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before any setContentView, as the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // When the inherited sdkReady flag is false, no campaign or layout is set up and
        // screenView stays null.
        if (sdkReady) {
            // The saved bundle wins over the intent, and an identifier wins over a parcel.
            mCampaignId = savedInstanceState != null ? savedInstanceState
                    .getString("com.dorbevex.internal.CAMPAIGN_ID")
                    : getIntent().getStringExtra("com.dorbevex.internal.CAMPAIGN_ID");
            if (mCampaignId != null) {
                useCampaignId = true;
                mInAppUrlCampaign = (InAppUrlCampaign) database.getCampaign(mCampaignId);
            } else {
                useCampaignId = false;
                mInAppUrlCampaign = savedInstanceState != null ? savedInstanceState
                        .getParcelable("com.dorbevex.internal.CAMPAIGN_OBJECT")
                        : getIntent().getParcelableExtra(
                        "com.dorbevex.internal.CAMPAIGN_OBJECT");
            }

            if (mInAppUrlCampaign != null) {
                mCampaignId = mInAppUrlCampaign.getIdentifier();

                // Always full screen; the display options come from the campaign.
                screenView = new InAppLayout(this, true, mInAppUrlCampaign.getDisplayOption(), this);
                setContentView(screenView);

                // Only a fresh start logs the display and loads the URL. A recreated activity gets
                // its layout state in onRestoreInstanceState.
                if (savedInstanceState == null) {
                    logManager.logInAppDisplayed(mCampaignId);
                    screenView.loadUrl(mInAppUrlCampaign.getUrl());
                }
            } else {
                // mCampaignId may still be null here when neither extra was given.
                logManager.logCampaignError(mCampaignId,
                        "Unable to create InAppUrlActivity");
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
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (screenView != null)
            screenView.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (logManager != null)
            logManager.saveDisplayedCampaign(mCampaignId);

        DisplaySettingsUtils.immersiveDisplaying(this, false);

        mDestroyedWithSaveInstanceState = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes back the form onCreate read, so recreation resolves the campaign the same way.
        if (useCampaignId) {
            outState.putString("com.dorbevex.internal.CAMPAIGN_ID", mCampaignId);
        } else {
            outState.putParcelable("com.dorbevex.internal.CAMPAIGN_OBJECT",
                    mInAppUrlCampaign);
        }

        if (screenView != null)
            screenView.saveState(outState);

        // Set so onDestroy skips the dismissal log; onResume or a request-100 result clears it.
        mDestroyedWithSaveInstanceState = true;
        super.onSaveInstanceState(outState);
    }

}
