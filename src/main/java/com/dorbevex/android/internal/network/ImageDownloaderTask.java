/*
 * Downloads an image on an AsyncTask background thread and decodes it into a Bitmap only when the
 * server answers 200 and the whole body fits within maximumSize bytes. The body is read fully into
 * memory before its size is checked. Any exception, a non-200 code, an oversized body or
 * undecodable bytes leave the result null. url and maximumSize are read when doInBackground runs,
 * so the setters only affect a task that hasn't run yet.
 */
package com.dorbevex.android.internal.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dorbevex.android.internal.utils.Ln;
import com.google.android.gms.common.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloaderTask extends AsyncTask<Void, Void, Bitmap> {
    private String url;

    /**
     * Limit in bytes, compared with the downloaded length; a body of exactly this size is still
     * decoded. A null limit fails on unboxing inside the try and gives a null result.
     */
    private Integer maximumSize;

    private final Ln logger = new Ln(getClass());

    public ImageDownloaderTask(String url, Integer maximumSize) {
        this.url = url;
        this.maximumSize = maximumSize;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        //Downloading the image url
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream stream = null;

        try {
            URL urlConnection = new URL(url);
            connection = (HttpURLConnection) urlConnection.openConnection();

            // getResponseCode opens the connection implicitly, so no explicit connect call is
            // needed.
            int serverResponseCode = connection.getResponseCode();

            if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                stream = connection.getInputStream();
                byte[] imageBytes = IOUtils.toByteArray(stream);
                int imageSize = imageBytes.length;

                if (imageSize > maximumSize) {
                    logger.d("Image size is greater than the allowed specifications. Actual Image Size  : " + imageSize + "B , Maximum Allowed Size : " + maximumSize + "B .");
                } else {
                    logger.d("Image size :" + imageSize + " B .");
                    // decodeByteArray returns null for bytes it can't decode as an image.
                    bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                }
            }
        } catch (Exception e) {
            logger.d("Error downloading image from " + url);
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bitmap;
    }

    /**
     * Adds no handling of its own for the decoded result.
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
    }

    public Integer getMaximumSize() {
        return maximumSize;
    }

    public String getUrl() {
        return url;
    }

    public void setMaximumSize(Integer maximumSize) {
        this.maximumSize = maximumSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
