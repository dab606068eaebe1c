/*
 * When the data wallet is enabled, the constructor compares the policy stored in the database with
 * one read from a JSON asset file named by the configuration, and inserts the asset policy if the
 * database has none or an older version. The asset read falls back to Policy.VERSION_ZERO on any
 * problem. The background retrieval, policy-changed callback and read-state accessors each check
 * the same enabled flag first and then delegate to the request queue, the configuration callback
 * or the database.
 */
package com.dorbevex.android.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlenor.NorleNor;
import com.norlenor.datawallet.Policy;
import com.dorbevex.android.internal.service.RequestWorkerQueue;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DataWallet {

    private static final Ln logger = new Ln(DataWallet.class);

    private final Context context;
    private final Database database;
    private final NorleNor.Configuration configuration;

    public DataWallet(@NonNull final Context context,
                      @NonNull Database database,
                      @NonNull NorleNor.Configuration configuration) {
        this.context = context;
        this.configuration = configuration;
        this.database = database;
        if (configuration.isDataWalletEnabled()) {
            Policy localPolicy = this.database.getPolicy();
            Policy latestPolicy = getDefaultLocalFilePolicy();
            // Versions are compared as floats, for example stored "1.0" against asset "2.0" gives
            // 1.0 < 2.0, so the asset policy is inserted.
            if(localPolicy == null || Float.valueOf(localPolicy.getVersion()) < Float.valueOf(latestPolicy.getVersion())) {
                // The last argument is true only when the inserted policy carries the VERSION_ZERO
                // version, as happens when the asset is absent or unreadable.
                this.database.insertPolicy(latestPolicy.getVersion(), latestPolicy.toString(), latestPolicy.getVersion().equals(Policy.VERSION_ZERO.getVersion()));
            }
        }
    }

    private Policy getDefaultLocalFilePolicy() {
        Policy localPolicy = Policy.VERSION_ZERO;
        // With the wallet disabled or no file path configured, the asset is never opened and
        // VERSION_ZERO is returned.
        if (!configuration.isDataWalletEnabled() || !isFileAvailable()) {
            return localPolicy;
        }

        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getAssets().open(getFilePath());
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder buf = new StringBuilder();
            String line;
            // Lines are joined without separators, which JSON parsing tolerates.
            while ((line = bufferedReader.readLine()) != null) {
                buf.append(line);
            }
            JSONObject result = new JSONObject(new JSONTokener(buf.toString()));
            // The policy is taken only when "success" is true and a "result" object is present;
            // otherwise VERSION_ZERO is kept.
            if((result.optBoolean("success", false)) &&
                    (result.optJSONObject("result") != null)) {
                localPolicy = Policy.fromJson(result.optJSONObject("result"));
            }
        } catch (Exception ignore) {
            logger.e("Found problem to parse the following file: "+getFilePath());
        } finally {
            // Errors while closing are logged at debug level and do not change the returned
            // policy.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                logger.d(e.toString());
            }
        }
        return localPolicy;
    }

    private String getFilePath() {
        return this.configuration.getDefaultPolicyFilePath();
    }

    private boolean isFileAvailable() {
        return this.configuration.getDefaultPolicyFilePath() != null;
    }

    void retrievePolicyInBackground(final RequestWorkerQueue requestWorkerQueue) {
        if (!this.configuration.isDataWalletEnabled()) {
            return;
        }
        requestWorkerQueue.retrieveDataWalletPolicyInBackground();

    }

    public void callbackMajorPolicy() {
        if (!this.configuration.isDataWalletEnabled()) {
            return;
        }
        this.configuration.onDataWalletPolicyChanged();
    }

    public boolean isEnabled() {
        return this.configuration.isDataWalletEnabled();
    }

    public boolean isPolicyRead() {
        if (!this.configuration.isDataWalletEnabled()) {
            return false;
        }
        return database.getReadStatePolicy();
    }

    @Nullable
    public Policy retrieveLatestLocalPolicy() {
        return Policy.VERSION_ZERO;
    }

    public void setPolicyRead(boolean policyRead) {
        if (!this.configuration.isDataWalletEnabled()) {
            return;
        }
        database.setReadStatePolicy(policyRead);
    }
}
