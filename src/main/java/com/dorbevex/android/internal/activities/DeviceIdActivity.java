/*
 * Shows the device id from Configuration on a screen built in code, and lets the user copy it,
 * register it with the server, or relaunch the app. The registration token comes from the
 * user-info part of the launching intent's data URI and is kept across recreation through the
 * saved-instance bundle. Tapping register shows a cancelable progress dialog and runs
 * RegisterTask. That task initializes itself through NorleNorInternal, calls
 * RequestManager.registerDevice in the background, and hands the JSON reply to
 * processRegistrationResponse on the UI thread, where resultText reports the outcome.
 */
package com.dorbevex.android.internal.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.norlenor.internal.FaInternalComponent;
import com.norlenor.internal.NorleNorInternal;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.network.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("setText")
public class DeviceIdActivity extends Activity implements DialogInterface.OnCancelListener {
    /**
     * Bundle key under which the token is saved and restored.
     */
    private static String KEY_TOKEN = "token";

    /**
     * Kept so that cancelling the progress dialog can cancel the running request.
     */
    private RegisterTask registerTask;

    private ProgressDialog progressDialog;
    private TextView resultText;
    /**
     * Stays null if reading the intent URI throws; TextUtils.isEmpty treats null and "" alike, so
     * either one blocks registration with a toast.
     */
    private String token;

    private void processRegistrationResponse(JSONObject response) {
        // A missing or non-boolean "success" counts as failure. On success the name is read from
        // result.device.name; if any of those keys is missing, the JSONException branch still
        // reports success, just without a name.
        if (response.optBoolean("success", false)) {
            try {
                resultText.setText("Your device is successfully registered under the name: \n\n "
                        + response.getJSONObject("result").getJSONObject("device").getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
                resultText.setText("Your device is successfully registered !");
            }
        } else {
            resultText.setTextColor(Color.RED);
            // Error id 3 shows the server's error_message alone; any other id, or none (read as
            // 0), gets a generic prefix. optString gives "" when error_message is absent.
            if (response.optInt("errorId", 0) == 3) {
                resultText.setText(response.optString("error_message"));
            } else {
                resultText.setText(" An error occurred when registering your device id :" + response.optString("error_message"));
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel(true) may interrupt the background thread. A cancelled AsyncTask does not call
        // onPostExecute, so the result text is left unchanged.
        registerTask.cancel(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(50, 50, 50, 50);
        layout.setGravity(Gravity.CENTER);

        // Create result text view
        resultText = new TextView(this);
        resultText.setTextSize(18);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);// FILL_PARENT,WRAP_CONTENT
        params.setMargins(0, 100, 0, 100);
        resultText.setLayoutParams(params);
        resultText.setGravity(Gravity.CENTER);
        // Device Id
        TextView deviceId = new TextView(this);
        deviceId.setTextSize(24);
        deviceId.setTextColor(Color.parseColor("#f05841"));
        params = new LinearLayout.LayoutParams(-1, -2);// FILL_PARENT,WRAP_CONTENT
        params.setMargins(0, 100, 0, 100);
        deviceId.setLayoutParams(params);
        deviceId.setGravity(Gravity.CENTER);
        deviceId.setText("Device ID : \n\n\n " + Configuration.getDeviceId());
        // Selectable so the id can also be copied by hand, not only through the clipboard button.
        deviceId.setTextIsSelectable(true);

        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String userInfo = uri.getUserInfo();
                token = (userInfo != null ? userInfo.split("@")[0] : "");
            } else {
                token = "";
            }
        } catch (Exception ignored) {

        }

        // Create register button

        Button registerButton = new Button(this);
        params = new LinearLayout.LayoutParams(-1, -2);// FILL_PARENT,WRAP_CONTENT
        params.setMargins(0, 100, 0, 100);
        registerButton.setTextSize(20);
        registerButton.setText("Register my device Id");
        registerButton.setLayoutParams(params);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(token)) {
                    Toast.makeText(DeviceIdActivity.this, "Unknown error occurred", Toast.LENGTH_LONG).show();
                } else {

                    // Indeterminate and cancelable; a cancel reaches onCancel, which stops the
                    // task.
                    progressDialog = ProgressDialog.show(DeviceIdActivity.this, "Device registration", " Waiting", true);
                    progressDialog.setCancelable(true);
                    progressDialog.setOnCancelListener(DeviceIdActivity.this);

                    registerTask = new RegisterTask();
                    registerTask.execute(token);
                }
            }
        });

        // Copy device id to clipBoard

        Button copyToClipBoard = new Button(this);
        copyToClipBoard.setTextSize(20);
        copyToClipBoard.setText("Copy in clipboard");
        params = new LinearLayout.LayoutParams(-1, -2);// FILL_PARENT,WRAP_CONTENT
        params.setMargins(0, 100, 0, 100);
        copyToClipBoard.setLayoutParams(params);
        copyToClipBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                if (clipboard != null) {
                    // The device id serves as both the clip label and the clip text.
                    ClipData clip = ClipData.newPlainText(Configuration.getDeviceId(), Configuration.getDeviceId());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(v.getContext(), "Device Id copied", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Create dismiss button

        Button dismissButton = new Button(this);
        params = new LinearLayout.LayoutParams(-1, -2);// FILL_PARENT,WRAP_CONTENT
        params.setMargins(0, 100, 0, 100);
        dismissButton.setTextSize(20);
        dismissButton.setText("Dismiss");
        dismissButton.setLayoutParams(params);

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the app's launcher activity with NEW_TASK and CLEAR_TASK, which removes
                // this activity along with the rest of its task. If the package has no launch
                // intent, the tap does nothing.
                Intent intent = v.getContext().getPackageManager().getLaunchIntentForPackage(v.getContext().getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(intent);
                }
            }
        });

        /*
         * Set the root layout as the content view of this Activity
         */
        layout.addView(resultText);
        layout.addView(deviceId);
        layout.addView(registerButton);
        layout.addView(copyToClipBoard);
        layout.addView(dismissButton);
        setContentView(layout);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Runs after onCreate, so a saved token replaces the one onCreate just parsed from the
        // intent.
        token = savedInstanceState.getString(KEY_TOKEN);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString(KEY_TOKEN, token);
        super.onSaveInstanceState(outState);
    }

    /**
     * Implements FaInternalComponent so that NorleNorInternal.componentInit can supply the Hub
     * from which requestManager is taken.
     */
    private class RegisterTask extends AsyncTask<String, String, JSONObject> implements FaInternalComponent {
        private RequestManager requestManager;

        @Override
        protected JSONObject doInBackground(String... params) {
            // Returning null here makes onPostExecute show the connection and initialization
            // message, as any null result does.
            if (!NorleNorInternal.componentInit(this)) {
                Log.d(getClass().getName(), "NorleNor SDK not initialized...");
                return null;
            }

            // params[0] is the token passed to execute(). requestManager is assigned only in init,
            // so this line depends on componentInit having succeeded.
            return requestManager.registerDevice(params[0]);
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);

            if (response != null) {
                processRegistrationResponse(response);
            } else {
                resultText.setTextColor(Color.RED);
                resultText.setText(
                        "Could not connect to the server to register the device. Check your connection and the status initialization of NorleNor SDK.");
            }

            // On normal completion the dialog is dismissed here, after the result text has been
            // set.
            progressDialog.dismiss();
        }

        @Override
        public void init(@NonNull Hub hub) {
            requestManager = hub.getRequestManager();
        }
    }
}
