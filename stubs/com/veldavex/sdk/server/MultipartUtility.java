// Stand-in for the VeldaVex SDK's MultipartUtility: a multipart/form-data POST over
// HttpURLConnection.
package com.veldavex.sdk.server;

import com.veldavex.sdk.server.rest.RestImp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MultipartUtility {
    private static final String LINE_END = "\r\n";

    private final String boundary = "----VeldaVex" + System.currentTimeMillis();
    private final String charset;
    private final HttpURLConnection connection;
    private final Writer writer;

    /**
     * Opens a POST to the address; the form fields are written in the given charset.
     */
    public MultipartUtility(final String requestURL, final String charset) throws IOException {
        this.charset = charset;
        connection = (HttpURLConnection) new URL(requestURL).openConnection();
        connection.setConnectTimeout(RestImp.TIMEOUT);
        connection.setReadTimeout(RestImp.TIMEOUT);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        writer = new OutputStreamWriter(connection.getOutputStream(), charset);
    }

    public void addFormField(final String name, final String value) throws IOException {
        writer.write("--" + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END
                + "Content-Type: text/plain; charset=" + charset + LINE_END
                + LINE_END + value + LINE_END);
    }

    /**
     * Ends the form and returns the reply's lines; a status other than 200 throws IOException.
     */
    public List<String> finish() throws IOException {
        writer.write("--" + boundary + "--" + LINE_END);
        writer.close();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned status " + status);
            }
            List<String> lines = new ArrayList<String>();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), charset));
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
            reader.close();
            return lines;
        } finally {
            connection.disconnect();
        }
    }
}
