/*
 * Displays one campaign as an AlertDialog over this activity. A classic campaign is shown as a
 * NativeInAppView. An evaluation campaign is shown as an AppEvaluationView whose buttons switch it
 * to a positive or negative answer view. onCreate resolves the campaign either from the database
 * by id or from a parcelled object, and onPostResume shows the dialog once. The campaign source
 * and the current view step are saved, so a recreated activity shows the same step without logging
 * a second display. shouldSendInAppDismissedLog, armed in onResume and cleared on save or after a
 * custom button logs, decides whether onDestroy logs a dismissal.
 */
package com.dorbevex.android.internal.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.norlenor.internal.FaInternalComponent;
import com.dorbevex.android.FAWebView;
import com.dorbevex.android.R;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.ClassicCampaign;
import com.dorbevex.android.internal.object.campaigns.EvaluationCampaign;
import com.dorbevex.android.internal.object.campaigns.content.CampaignButton;
import com.dorbevex.android.internal.service.CampaignWorkerQueue;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.view.AppEvaluationSecondView;
import com.dorbevex.android.view.AppEvaluationView;
import com.dorbevex.android.view.NativeInAppView;

/**
 * Used for the app evaluation booster, as well as managing Dialog based Native
 * InApp
 */
public class DialogActivity extends FaBaseActivity implements FaInternalComponent {
    private static final Ln logger = new Ln(DialogActivity.class);

    /**
     * Bundle key for mDialogViewState, stored by name and read back with DialogView.valueOf.
     */
    private static final String EXTRA_DIALOG_VIEW_STATE = "EXTRA_DIALOG_VIEW_STATE";

    public enum DialogView {
        DEFAULT, POSITIVE, NEGATIVE
    }

    private Campaign campaign;
    /**
     * True when rebuilt from a saved bundle; it suppresses the displayed log so a recreation is
     * not counted as a new display.
     */
    private boolean mCreatedFromSaveInstanceState = false;
    private String mCampaignId;
    private DialogView mDialogViewState = DialogView.DEFAULT;
    /**
     * Armed in onResume and by a request-code-100 return for an evaluation campaign. Cleared in
     * onSaveInstanceState and after a custom button logs its own dismissal. onDestroy logs only
     * while it is true.
     */
    private boolean shouldSendInAppDismissedLog;

    /**
     * Null until onPostResume first shows the campaign; that check keeps the dialog from being
     * rebuilt on later resumes.
     */
    public AlertDialog dialog;

    private void displayCampaignDialog(@NonNull Campaign campaign, DialogView dialogView) {
        logger.d("Dialog Activity #displayCampaignDialog   " + campaign.getCampaignType().name());
        if (campaign instanceof ClassicCampaign) {
            displayClassicCampaignDialog((ClassicCampaign) campaign);
        } else if (campaign instanceof EvaluationCampaign) {
            // The view state matters only for evaluation campaigns: DEFAULT shows the question,
            // while POSITIVE and NEGATIVE show the matching answer view.
            switch (dialogView) {
                case DEFAULT:
                    displayEvaluationCampaignDialog((EvaluationCampaign) campaign);
                    break;
                case POSITIVE:
                case NEGATIVE:
                    displayEvaluationAnswerDialog((EvaluationCampaign) campaign, dialogView);
                    break;
            }

        } else {
            // Any other campaign type finishes the activity and returns before the displayed log.
            logger.e("Not a native campaign, will not be displayed");
            finish();
            return;
        }
        if (!mCreatedFromSaveInstanceState) {
            logManager.logInAppDisplayed(campaign.getIdentifier());
        }
    }

    private void displayClassicCampaignDialog(ClassicCampaign campaign) {
        AlertDialog.Builder builder = getDialogBuilder();
        builder.setView(new NativeInAppView(this, campaign));
        mapBackButtonToDismiss(builder);
        dialog = builder.create();
        dialog.show();
    }

    private void displayEvaluationAnswerDialog(EvaluationCampaign campaign, DialogView dialogView) {
        AlertDialog.Builder builder = getDialogBuilder();
        builder.setView(new AppEvaluationSecondView(this, campaign, dialogView));
        mapBackButtonToDismiss(builder);
        dialog = builder.create();
        dialog.show();
        // Recorded so onSaveInstanceState keeps the answer step and a recreated activity reopens
        // it instead of the question.
        mDialogViewState = dialogView;
    }

    private void displayEvaluationCampaignDialog(EvaluationCampaign campaign) {
        AlertDialog.Builder builder = getDialogBuilder();
        builder.setView(new AppEvaluationView(this, campaign));
        mapBackButtonToDismiss(builder);
        dialog = builder.create();
        dialog.show();
    }

    private AlertDialog.Builder getDialogBuilder() {
        // The wrapper applies AppDialogStyle to the dialog without changing the activity's own
        // theme.
        return new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppDialogStyle));
    }

    /**
     * Looks up the Holo light panel theme by reflection
     *
     * @return resource id of the Holo light panel theme
     * @throws IllegalAccessException if the field cannot be read
     * @throws NoSuchFieldException   if the field does not exist
     */
    private int getHoloDialogTheme() throws IllegalAccessException, NoSuchFieldException {
        // getInt(null) reads the static field; onCreate catches the exceptions and keeps the
        // current theme.
        return android.R.style.class.getDeclaredField("Theme_Holo_Light_Panel").getInt(null);
    }

    public static Intent getIntent(Context context, String campaignIdetifier) {
        Intent intent = new Intent(context, DialogActivity.class);
        // Passing only the id makes onCreate load the campaign from the database;
        // onSaveInstanceState then saves the id again.
        intent.putExtra("com.dorbevex.internal.CAMPAIGN_ID", campaignIdetifier);
        return CampaignWorkerQueue.setFlagForStartingActivity(context, intent);
    }

    public static Intent getParcelableIntent(Context context, Campaign campaign) {
        Intent intent = new Intent(context, DialogActivity.class);
        // Carries the whole campaign; onCreate reads it only when no id extra is present, and it
        // is saved back as a parcelable.
        intent.putExtra("com.dorbevex.internal.CAMPAIGN_OBJECT", campaign);
        return CampaignWorkerQueue.setFlagForStartingActivity(context, intent);
    }

    /**
     * Set back button behavior to Dismiss
     */
    private void mapBackButtonToDismiss(AlertDialog.Builder builder) {
        // Not cancelable, so back does not close the dialog by itself; the key listener dismisses
        // it and also finishes the activity, which a plain cancel would not.
        builder.setCancelable(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    finish();
                }
                // Returning false leaves the key event unconsumed.
                return false;
            }
        });
    }

    @Override
    public void finish() {
        // Dismissing first keeps the dialog window from outliving the finishing activity; dialog
        // is null if nothing has been shown.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Arms the dismissed log; the base class then finishes the activity for this same request
        // code, so onDestroy sends the log.
        if (requestCode == 100 && campaign instanceof EvaluationCampaign) {
            // Rate Action. So the inApp is dismissed.
            shouldSendInAppDismissedLog = true;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        try {
            // A failure here is only logged, and the current theme is kept.
            setTheme(getHoloDialogTheme());
        } catch (Exception e) {
            logger.e("cannot set app theme", e);
        }

        // The Hub fields are set only through init, so without the SDK nothing is loaded; campaign
        // stays null and onPostResume shows nothing.
        if (!sdkReady) {
            return;
        }

        if (savedInstanceBundle != null) {
            mCreatedFromSaveInstanceState = true;
            // Falls back to DEFAULT when the key is absent.
            mDialogViewState = DialogView.valueOf(savedInstanceBundle.getString(EXTRA_DIALOG_VIEW_STATE, DialogView.DEFAULT.name()));
            mCampaignId = savedInstanceBundle.getString("com.dorbevex.internal.CAMPAIGN_ID");
        } else {
            mCampaignId = getIntent().getStringExtra("com.dorbevex.internal.CAMPAIGN_ID");
        }

        // An id takes precedence over a parcelled object; useCampaignId records which source was
        // used so that onSaveInstanceState stores the same kind.
        if (mCampaignId != null) {
            useCampaignId = true;
            campaign = database.getCampaign(mCampaignId);
        } else {
            useCampaignId = false;
            if (savedInstanceBundle != null) {
                campaign = savedInstanceBundle.getParcelable("com.dorbevex.internal.CAMPAIGN_OBJECT");
            } else {
                campaign = getIntent().getParcelableExtra("com.dorbevex.internal.CAMPAIGN_OBJECT");
            }
        }

        // Either source may yield null. The error is then logged with mCampaignId, which is null
        // on the parcel path, and the activity finishes.
        if (campaign == null) {
            logManager.logCampaignError(mCampaignId, "Unable to create DialogActivity");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Logs the dismissal and removes the saved displayed campaign only while the flag is still
        // armed.
        if (sdkReady && campaign != null && shouldSendInAppDismissedLog && logManager != null) {
            logManager.logInAppDismissed(campaign.getIdentifier());
            logManager.removeDisplayedCampaign();
        }

        super.onDestroy();
    }

    public void onEvaluationNegativeButtonTapped(EvaluationCampaign campaign) {
        // The question dialog is dismissed before the answer dialog takes its place in the dialog
        // field.
        dialog.dismiss();
        logManager.logEvaluationBoosterNegPressed(campaign.getIdentifier());
        displayEvaluationAnswerDialog(campaign, DialogView.NEGATIVE);
    }

    public void onEvaluationPositiveButtonTapped(EvaluationCampaign campaign) {
        dialog.dismiss();
        logManager.logEvaluationBoosterPosPressed(campaign.getIdentifier());
        displayEvaluationAnswerDialog(campaign, DialogView.POSITIVE);
    }

    public void onEvaluationRateButtonTapped(EvaluationCampaign campaign) {
        logManager.logEvaluationRatePressed(campaign.getIdentifier());
        // If the store page cannot be opened, the activity closes.
        if (!FAWebView.openAppPageInPlayStore(this)) {
            logger.e("Couldn't open the App page on the Store");
            finish();
        }
    }

    public void onNativeAlertCustomButtonTapped(@NonNull CampaignButton button) {
        // Note : when a button is tapped, the in-app is automatically dismissed by the SDK
        logManager.logInAppDismissed(campaign.getIdentifier(), button.getIdentifier());
        // The log above already records the dismissal with the button id, so onDestroy must not
        // log it again.
        shouldSendInAppDismissedLog = false;

        // Finishes only when doAction returns false; otherwise the activity is left open.
        if (!button.doAction(this)) {
            finish();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (dialog == null) {
            if (campaign != null) {
                displayCampaignDialog(campaign, mDialogViewState);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (campaign != null && logManager != null) {
            // Recorded on every resume; onDestroy removes it when it logs the dismissal.
            logManager.saveDisplayedCampaign(campaign.getIdentifier());
        }

        shouldSendInAppDismissedLog = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        if (useCampaignId) {
            bundle.putString("com.dorbevex.internal.CAMPAIGN_ID", mCampaignId);
        } else {
            bundle.putParcelable("com.dorbevex.internal.CAMPAIGN_OBJECT", campaign);
        }
        bundle.putString(EXTRA_DIALOG_VIEW_STATE, mDialogViewState.name());

        // Disarmed so that destruction after a save is not logged as a dismissal; onResume arms it
        // again if the activity comes back.
        shouldSendInAppDismissedLog = false;

        super.onSaveInstanceState(bundle);
    }
}
