/*
 * Fetches the url with the method given at construction and ignores the parameters passed to
 * execute. It sets both timeouts, checks the status class, reads the body in 8 KB chunks and
 * decodes it as UTF-8. The connection is disconnected in every path.
 */
package com.vector.wallpaper.network;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request in the background and hands the response body to onPostExecute as a String;
 * an empty String when the request fails or the server does not answer 2xx.
 */
public class HttpTask extends AsyncTask<String, Void, Object> {

    /**
     * The 15 seconds apply separately to connecting and to each wait for data.
     */
    private static final int TIMEOUT_MS = 15000;

    private final String url;
    private final String method;

    public HttpTask(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @Override
    protected Object doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // getResponseCode sends the request; dividing by 100 keeps only the status class, so
            // 204 passes and 304 returns "".
            if (connection.getResponseCode() / 100 != 2) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            // Timeouts and malformed URLs are IOExceptions too, so they also end here.
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
