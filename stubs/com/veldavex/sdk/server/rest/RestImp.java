// Stand-in for the VeldaVex SDK's RestImp: the plain HTTP GET the survey clients share.
package com.veldavex.sdk.server.rest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RestImp {
    /**
     * Connect and read timeout in milliseconds; running out throws SocketTimeoutException.
     */
    public static final int TIMEOUT = 15000;

    /**
     * GETs the address and returns the body as UTF-8 text; a status other than 200 throws
     * IOException.
     */
    protected String callGetRequestURL(final String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned status " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
