/*
 * Base for the requests in this package: holds the method, URL, header and body, and createRequest
 * turns them into an HttpURLConnection. createRequest opens the connection, sets the connect
 * timeout, method and headers, then writes the JSON body for POST or streams the file for PUT; it
 * does not read the response, which is left to the caller. equals and toString both rest on the
 * URL plus whichever body part matters for the method.
 */
package com.dorbevex.android.internal.network;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.utils.Ln;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

public class HTTPMessage {

    /**
     * getClass makes log entries carry the subclass name.
     */
    private final Ln logger = new Ln(getClass());
    private HTTPMethod method;
    private URL url;
    private HTTPHeader header;
    private HTTPBody body;
    /**
     * Set by createRequest; getRequestOutputStream reads it, so that method only works after a
     * connection has been opened.
     */
    private HttpURLConnection mRequest;

    /**
     * message constructor
     *
     * @param apiMode the apiMode
     * @param method  Http Method (POST / GET)
     * @param url     url used for the request
     * @param json    Json content for the request
     */
    HTTPMessage(NorleNor.ApiMode apiMode, HTTPMethod method, URL url, HTTPBody json) {
        this.method = method;
        this.url = url;
        this.header = new HTTPHeader(apiMode);
        this.body = json;
    }

    /**
     * message constructor
     *
     * @param method    Http Method (POST / GET ...)
     * @param url       url used for the request
     * @param header    the HTTP header
     * @param httpBody   Json content for the request
     */
    HTTPMessage(HTTPMethod method, URL url, HTTPHeader header, HTTPBody httpBody) {
        this.method = method;
        this.url = url;
        this.header = header;
        this.body = httpBody;
    }

    protected HTTPMethod getMethod() {
        return method;
    }

    /**
     * Package-visible and annotated for tests, so a test subclass can override it to capture what
     * createRequest writes.
     */
    @VisibleForTesting
    OutputStream getRequestOutputStream() throws IOException {
        return mRequest.getOutputStream();
    }

    /**
     * Create the HTTP request.
     *
     * @return nullable HttpURLConnection http request connection
     */
    @Nullable
    public HttpURLConnection createRequest() {
        OutputStream os = null;
        // Reset first, so a failed openConnection yields null instead of an earlier connection; a
        // failure after that point still returns the opened connection.
        mRequest = null;

        try {
            mRequest = (HttpURLConnection) url.openConnection();
            mRequest.setConnectTimeout(Configuration.getRequestTimeout());
            mRequest.setRequestMethod(method.toString());
           for (Map.Entry<String, String> entry : header.getHeaders().entrySet())
            {
                mRequest.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // The method check comes first, so for GET a null body, as campaign requests pass, is
            // never read.
            if (method.equals(HTTPMethod.POST) && body.getJson() != null) {
                // setDoOutput must precede getOutputStream, as HttpURLConnection requires before a
                // body can be sent.
                mRequest.setDoOutput(true);
                os = getRequestOutputStream();
                os.write(body.getJson().toString().getBytes());
                os.flush();
            } else if (method.equals(HTTPMethod.PUT) && body.getFile() != null) {
                mRequest.setDoOutput(true);
                os = getRequestOutputStream();
                FileInputStream fis = new FileInputStream(body.getFile());
                BufferedInputStream bis = new BufferedInputStream(fis);
                try {
                    // Copies in 1 MiB blocks (1048576 bytes) until read returns -1 at end of file;
                    // the finally closes both file streams even if a write fails.
                    byte[] data = new byte[1048576];
                    int length = 0;
                    while ((length = bis.read(data)) > 0) {
                        os.write(data, 0, length);
                    }
                } finally {
                    bis.close();
                    fis.close();
                }
            }
        } catch (IOException e) {
            // ProtocolException is an IOException subclass and is logged without its stack trace;
            // neither case is rethrown.
            if (e instanceof ProtocolException) {
                logger.e("Invalid HTTP protocol ");
            } else {
                logger.e("Cannot open connection", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return mRequest;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof HTTPMessage)) {
            return false;
        }

        HTTPMessage message = (HTTPMessage) obj;
        // Two messages are equal when URL and body text match, whatever their subclass or header;
        // GET messages compare by URL alone.
        return this.toString().equals(message.toString());
    }

    /**
     * Get HTTPBody.
     *
     * @return HTTPBody
     */
    public HTTPBody getBody() {
        return body;
    }

    /**
     * Get url.
     *
     * @return URL
     */
    public URL getUrl() {
        return url;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        if (method.equals(HTTPMethod.POST)) {
            sb.append(body.getJson());
        }
        if (method.equals(HTTPMethod.PUT)) {
            sb.append(body.getFile());
        }
        return sb.toString();
    }
}
