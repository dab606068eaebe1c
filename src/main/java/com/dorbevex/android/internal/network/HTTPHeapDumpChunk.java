/*
 * Builds a PUT that uploads one heap dump chunk file as raw bytes. The query string identifies the
 * app and device and carries the log date, checksum and file name, while the file itself becomes
 * the body that HTTPMessage.createRequest streams out. The header replaces the default JSON
 * content type with application/octet-stream.
 */
package com.dorbevex.android.internal.network;

import androidx.annotation.VisibleForTesting;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.Ln;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

/**
 * PUT request uploading one heap dump chunk file.
 */
@VisibleForTesting
public class HTTPHeapDumpChunk extends HTTPMessage {

    private static final Ln mLogger = new Ln(HTTPHeapDumpChunk.class);

    /**
     * @param apiMode      Api mode
     * @param url          upload URL
     * @param logDate      date sent with the chunk
     * @param cheksum      checksum of the chunk
     * @param fileToUpload the chunk file
     */
    @VisibleForTesting
    public HTTPHeapDumpChunk(NorleNor.ApiMode apiMode,
                             URL url, Date logDate, String cheksum, File fileToUpload) {
        // Only the file name goes into the URL; the File object itself is the body.
        super(HTTPMethod.PUT, createURL(url, logDate, cheksum, fileToUpload.getName()),
                (new HTTPHeader(apiMode)).setContentType("application/octet-stream"), new HTTPBody(fileToUpload));

    }

    // URL -------------------------------------------------------------------

    private static URL createURL(URL url, Date logDate, String cheksum, String fileName) {

        URL ret = null;
        String strDate = DateUtils.convertDateTimeToString(logDate);
        // Form decoding reads a literal + in a query string as a space, so it is escaped as %2B; a
        // date containing +0200 is sent as %2B0200. A null date string is concatenated as the text
        // null.
        if (strDate != null)
            strDate = strDate.replace("+", "%2B");

        try {
            // FAID here is Constants.FAID, which has the same value as JSON_FAID.
            ret = new URL(url + "?" + Constants.FAID + "=" + Configuration.getDorbeVexId()
                    + "&" + Constants.JSON_SDK_PLATFORM + "=" + Configuration.getSdkPlatform()
                    + "&" + Constants.JSON_BUNDLE_ID + "=" + Configuration.getBundleId()
                    + "&" + Constants.JSON_DEVICE_ID + "=" + Configuration.getDeviceId()
                    + "&" + Constants.JSON_DATE + "=" + strDate
                    + "&" + Constants.JSON_CHECKSUM + "=" + cheksum
                    + "&" + Constants.JSON_FILENAME + "=" + fileName);
        } catch (MalformedURLException e) {
            mLogger.e("Unable to build HeapDumpChunk url", e);
        }
        return ret;
    }
}
