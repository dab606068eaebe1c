/*
 * Watches connectivity and, when a network becomes available after none was, asks the
 * RequestWorkerQueue obtained from the Hub in init to run pending actions in the background. When
 * the last active network is lost it cancels that queue's pending-actions alarm.
 */
package com.dorbevex.android.internal.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.norlenor.internal.FaInternalComponent;
import com.norlenor.internal.NorleNorInternal;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.network.NetworkUtils;
import com.dorbevex.android.internal.utils.Ln;

@RequiresApi(api = 24)
public class NetworkStateMonitor extends ConnectivityManager.NetworkCallback implements FaInternalComponent {

    private final Ln logger = new Ln(getClass());
    private RequestWorkerQueue mRequestWorkerQueue;
    /**
     * Seeded from the active network at construction, so the first onAvailable runs pending
     * actions only if the device started offline.
     */
    private boolean networkAvailable;
    private Context mContext;

    public NetworkStateMonitor(Context context) {
        mContext = context;
        networkAvailable = NetworkUtils.isActiveNetworkAvailable(mContext);
        NorleNorInternal.componentInit(this);
    }

    @Override
    public void init(@NonNull Hub hub) {
        mRequestWorkerQueue = hub.getRequestWorkerQueue();
    }

    @Override
    public void onAvailable(Network network) {
        // Before init the queue is null, and only the flag is updated.
        if (!networkAvailable && mRequestWorkerQueue != null) {
            mRequestWorkerQueue.executePendingActionsInBackground();
        }
        networkAvailable = true;
    }

    @Override
    public void onLost(Network network) {
        // Another network may still be active when one is lost, so state changes only when no
        // active network remains.
        if (!NetworkUtils.isActiveNetworkAvailable(mContext)) {
            networkAvailable = false;
            if (mRequestWorkerQueue != null) {
                mRequestWorkerQueue.cancelExecutePendingActionsAlarm();
            }
        }
    }
}
