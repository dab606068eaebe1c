/*
 * Sends HTTP messages and turns their responses into either parsed JSON or a file written under
 * the app's external cache, retrying failed attempts with a growing pause. send runs the retry
 * loop and calls request once per attempt. request opens the connection from the message,
 * classifies the status code, hands the stream to getJSONResult or, for in-app template messages,
 * to getFileResult, and then disconnects. The download folder is resolved lazily and kept in an
 * instance field, so one requester reuses it across calls. send blocks the calling thread,
 * including while it sleeps between attempts.
 */
package com.dorbevex.android.internal.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.utils.Ln;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Class responsible for doing network requests
 */
public class HttpRequester
{

    private static final Ln logger = new Ln(HttpRequester.class);

    /**
     * Defines the maximum wait time between two http requests in case of timeout or server error (in milliseconds).
     */
    private static final int MAX_WAIT_TIME_BETWEEN_RETRY = 300000;

    /**
     * Defines the step wait time between two http requests in case of timeout or server error (in milliseconds).
     */
    private static final int STEP_WAIT_TIME_BETWEEN_RETRY = 5000;

    /**
     * Maximum retry attempt in case of timeout or server error.
     */
    private static final int MAX_RETRY_REQUEST = Configuration.getRequestRetryCount();

    /**
     * Buffer size set to 64KB
     */
    private static final int BUFFER_SIZE = 1024 * 64;

    /**
     * Folder name used under the external cache directory by getFileResult; each downloaded
     * campaign file is placed directly inside it.
     */
    private static final String DOWNLOADS_FOLDER_NAME = "DownloadsNorleNor";


    private final Context context;
    /**
     * Cached download folder; null until the first download, and rebuilt whenever it no longer
     * points to an existing directory.
     */
    private File downloadsDirectory = null;

    public HttpRequester(@NonNull final Context context)
    {
        this.context = context;
    }

    /**
     * Writes the response body into a file named after the campaign identifier and returns it. It
     * returns null when the folder can't be made, the name resolves outside the folder, the file
     * can't be created or the copy fails. If a file with that name already exists, nothing is
     * downloaded and the existing file is returned as is.
     */
    @Nullable
    private File getFileResult(String campaignID, HttpURLConnection httpConnection) {
        // Checked on every call, so a folder removed from the cache since the last download is
        // recreated.
        if (downloadsDirectory == null || !downloadsDirectory.isDirectory()) {
            downloadsDirectory = new File(context.getExternalCacheDir(), DOWNLOADS_FOLDER_NAME);
            logger.d("InApp template download directory : " + downloadsDirectory.getAbsolutePath());

            // A failed mkdirs is only logged; the isDirectory test below then makes the method
            // return null.
            if (!downloadsDirectory.exists() && !downloadsDirectory.mkdirs()) {
                logger.e("Couldn't create InApp template directory. InApp template campaigns will not be displayed");
            }
        }

        if (downloadsDirectory.isDirectory()) {
            File file = new File(downloadsDirectory, campaignID);
            // Rejects identifiers such as "../x" that resolve outside the download folder.
            if (!isInsideDirectory(downloadsDirectory, file)) {
                logger.e("Invalid campaign file name : " + campaignID);
                return null;
            }
            logger.d("File destination : " + file.getAbsolutePath());

            boolean hasCreatedFile = false;
            try {
                // createNewFile returns false when the file already exists, which selects the else
                // branch below instead of overwriting it.
                hasCreatedFile = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            if (hasCreatedFile) {
                InputStream input = null;
                FileOutputStream output = null;
                try {
                    input = httpConnection.getInputStream();
                    output = new FileOutputStream(file);

                    byte[] buffer = new byte[BUFFER_SIZE];
                    int bytesRead = 0;

                    while ((bytesRead = input.read(buffer)) > 0) {
                        output.write(buffer, 0, bytesRead);
                    }
                    output.close();
                    input.close();

                    logger.d("Downloaded campaign file with success.");
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.d("Error in downloading campaign file:" + e.getMessage());

                    // The partial file is removed so that a later call can create it afresh,
                    // instead of finding it and returning an incomplete file.
                    if (file != null && file.exists()) {
                        file.delete();
                    }

                    file = null;
                } finally {
                    try {
                        if (output != null) {
                            output.close();
                        }
                        if (input != null) {
                            input.close();
                        }
                    } catch (Exception e) {
                        logger.e(e.toString());
                    }
                }

            } else {
                logger.e("Error in creating the file to the following destination : " + file.getAbsolutePath() + ". File already exists.");
            }

            return file;
        }

        return null;
    }

    /**
     * True only when the canonical path of file lies strictly below directory. The separator is
     * appended so that a sibling such as /cache/DirX is not taken as inside /cache/Dir, and an
     * empty name that resolves to the folder itself is rejected. An IOException while resolving
     * either path counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Reads the json result response of the HTTP request
     *
     * @param httpConnection active HttpURLConnection which has just sent a HTTP request
     * @return JSONObject of the server's json result response
     */
    @NonNull
    private JSONObject getJSONResult(final HttpURLConnection httpConnection)
    {
        // Lines are appended without their line breaks, which leaves JSON whose breaks are only
        // whitespace between tokens unchanged.
        final StringBuilder sb = new StringBuilder(1024);
        InputStream contentStream = null;
        InputStreamReader contentReader = null;
        BufferedReader bufferedReader = null;

        try
        {
            // Read errors are logged and rethrown unchecked, so the caller treats the request as
            // failed instead of parsing a partial body.
            contentStream = new BufferedInputStream(httpConnection.getInputStream());
            contentReader = new InputStreamReader(contentStream);
            bufferedReader = new BufferedReader(contentReader);

            String line;

            while ((line = bufferedReader.readLine()) != null)
            {
                sb.append(line);
            }
        } catch (final IOException e)
        {
            if (e instanceof SocketTimeoutException)
            {
                logger.e("Timeout raised from reading the result of the following request " + httpConnection.getURL(), e);
            }
            else
            {
                logger.e("I/O error exception occurred.", e);
            }
            throw new RuntimeException(e);
        } finally
        {
            // Closes from the outer reader down to the raw stream; a close failure is only logged,
            // so it neither hides the rethrown read error nor stops parsing.
            try
            {
                if (bufferedReader != null)
                {
                    bufferedReader.close();
                }
                if (contentReader != null)
                {
                    contentReader.close();
                }
                if (contentStream != null)
                {
                    contentStream.close();
                }
            } catch (final Exception exception)
            {
                logger.e(exception.toString());
            }
        }

        final JSONTokener tokener = new JSONTokener(sb.toString());
        JSONObject jsonResult;

        // An empty or unparsable body yields an empty JSONObject rather than an error, so the
        // caller still gets a response carrying the real status code.
        try
        {
            jsonResult = new JSONObject(tokener);
        } catch (final JSONException exception)
        {
            logger.e("Failed to parse the server response for the following request " + httpConnection.getURL(), exception);
            jsonResult = new JSONObject();
        }
        return jsonResult;
    }

    /**
     * Allows the execution of the given HTTP request message and returns the resulting HTTP response.
     *
     * @param message Message to send
     */
    @NonNull
    private HTTPResponse request(final HTTPMessage message)
    {
        // The result is built in one of four ways: a bare HTTPResponse when no connection was
        // created or any exception is thrown, a JSON response with a null body for 304 and every
        // 4xx or 5xx code, a file response for in-app template messages, and a parsed JSON
        // response otherwise.
        HTTPResponse result;
        HttpURLConnection httpConnection;

        httpConnection = message.createRequest();

        if (httpConnection == null)
        {
            result = new HTTPResponse();
            logger.e("Error occurred connecting to server.");
        } else
        {
            try
            {
                httpConnection.connect();

                int responseCode = httpConnection.getResponseCode();

                // Bodies of error and 304 responses are never read, so send sees only the status
                // code for them.
                if ((responseCode >= 400 && responseCode < 600) || responseCode == 304)
                {
                    // Invalid return code
                    result = new HTTPResponse.JSON(responseCode, null);
                }
                else if (message instanceof HTTPCampaign.InAppTemplate) {
                    // downloadFile
                        String campaignId = ((HTTPCampaign.InAppTemplate) message).getCampaign().getIdentifier();
                        // A null file from getFileResult is still wrapped with the server's status
                        // code, so send doesn't retry the download.
                        File fileResult = getFileResult(campaignId,httpConnection);
                    result = new HTTPResponse.File(responseCode, fileResult);
                }
                else
                {
                    JSONObject response = getJSONResult(httpConnection);
                    result = new HTTPResponse.JSON(responseCode, response);
                }
            } catch (Exception e)
            {
                result = new HTTPResponse();
                logger.e("Error occurred connecting to server.", e);
            }

        }

        // Runs after every branch, including the exception path, because the catch above doesn't
        // return.
        if (httpConnection != null)
        {
            httpConnection.disconnect();
        }

        return result;
    }

    /**
     * Sends the HTTP message to the requested URL.
     * Will also retry the request in case of timeout or server error.
     *
     * @param message HTTP request
     * @return a {@link HTTPResponse} object wrapping the server response, or null if no response was received
     */
    @VisibleForTesting
    @Nullable
    public HTTPResponse send(HTTPMessage message)
    {
        // Assigned only on the attempt that ends the loop, and only when getResponse() is
        // non-null. Null is returned when every attempt is retried, the wait is interrupted, or
        // MAX_RETRY_REQUEST is zero or less.
        HTTPResponse result = null;


        for (int i = 0; i < MAX_RETRY_REQUEST; i++)
        {
            boolean shouldRetry;
            final URL url = message.getUrl();

            logger.d("[" + url + "] Launch request " + i);

            // Log Payload
            if ((message.getMethod()).equals(HTTPMethod.POST)) {
                final JSONObject payload = message.getBody().getJson();
                if (payload != null) {
                    String payloadStr;
                    try {
                        payloadStr = payload.toString(2);
                    } catch (JSONException e) {
                        payloadStr = payload.toString();
                    }

                    logger.d("[" + url + "] Payload to send :" + '\n' + payloadStr);
                }
            }

            // process request
            final HTTPResponse httpResponse = request(message);
            final int httpCode = httpResponse.getStatusCode();

            logger.d("[" + url + "] HTTP code status : " + httpCode);

            // -1 and any code from 400 to 599 count as a failed attempt; every other code stops
            // the loop after this attempt.
            if (httpCode == -1 || httpCode >= 400 && httpCode < 600)
            {
                shouldRetry = true;
            } else
            {
                shouldRetry = false;
                // Log the response
                Object response = httpResponse.getResponse();
                if (response != null)
                {
                    String responseStr;
                    try
                    {
                        // Non-JSON responses, such as a downloaded File, go through the catch so
                        // they are logged with their own toString.
                        if(!(response instanceof JSONObject)){
                            throw new JSONException("Response is not a JSON object");
                        }

                        responseStr = ((JSONObject) response).toString(2);
                    } catch (JSONException e)
                    {
                        responseStr = response.toString();
                    }

                    logger.d("[" + message.getUrl() + "] Response received :" + '\n' + responseStr);
                    result = httpResponse;

                } else
                {
                    logger.d("[" + message.getUrl() + "] No response received");
                }
            }

            if (!shouldRetry)
            {
                break;
            } else
            {
                // The wait grows with the square of the attempt number: 5 s after attempt 0, 20 s
                // after attempt 1 and 45 s after attempt 2. From attempt 7 on, 5000 * 64 = 320000
                // ms is capped at 300000 ms.
                int waitTime = STEP_WAIT_TIME_BETWEEN_RETRY * (i + 1) * (i + 1);
                if (waitTime > MAX_WAIT_TIME_BETWEEN_RETRY)
                {
                    waitTime = MAX_WAIT_TIME_BETWEEN_RETRY;
                }

                logger.d("[" + message.getUrl() + "] Request attempt n"
                        + '\u00B0' + i + " failed. Will retry in " + 1d * waitTime / 1000 + " seconds");

                try
                {
                    // An interrupt ends the loop at once; result is then still null, since failed
                    // attempts never set it.
                    Thread.sleep(waitTime);
                } catch (InterruptedException e)
                {
                    logger.e("Exception while waiting for next retry", e);
                    break;
                }
            }
        }
        return result;
    }

}
