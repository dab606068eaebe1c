/*
 * Base activity for campaign screens. It takes the database, log manager and campaign queue from
 * the SDK Hub before onCreate, and marks the queue as displaying while the activity lives. The
 * flag is raised in onCreate and lowered in onDestroy, which then calls shouldDisplayCampaign on
 * the queue; both steps run only when the SDK was ready.
 */
package com.dorbevex.android.internal.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlenor.internal.FaInternalComponent;
import com.norlenor.internal.NorleNorInternal;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.logger.LogManager;
import com.dorbevex.android.internal.service.CampaignWorkerQueue;
import com.dorbevex.android.internal.storage.Database;

@SuppressWarnings("WeakerAccess")
class FaBaseActivity extends Activity implements FaInternalComponent {
    protected Database database;
    protected LogManager logManager;
    protected boolean sdkReady;
    protected boolean useCampaignId;

    private CampaignWorkerQueue mCampaignWorkerQueue;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void init(@NonNull Hub hub) {
        mCampaignWorkerQueue = hub.getCampaignWorkerQueue();
        database = hub.getDatabase();
        logManager = hub.getLogManager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 always finishes the activity; DialogActivity handles the same code
        // before calling this method.
        if (requestCode == 100) {
            // Returning from the store rating page finishes the activity
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so subclasses find the Hub fields already set; init is the
        // only place they are assigned.
        sdkReady = NorleNorInternal.componentInit(this);

        if (!sdkReady) {
            Log.d(getClass().getName(), "NorleNor SDK not initialized...");
        } else {
            mCampaignWorkerQueue.isDisplayingCampaign.set(true);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sdkReady) {
            // Cleared before the queue is called, so shouldDisplayCampaign sees no campaign on
            // screen.
            mCampaignWorkerQueue.isDisplayingCampaign.set(false);
            mCampaignWorkerQueue.shouldDisplayCampaign();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
