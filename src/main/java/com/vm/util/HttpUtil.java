/*
 * Fetches a URL over HTTP and returns the response body as text, or null on failure. The URL-based
 * readString sets connect and read timeouts and passes the buffered response stream to the
 * stream-based readString. That method decodes the stream as UTF-8 line by line and closes it, and
 * the connection is disconnected afterwards. Request exceptions are logged, not thrown.
 */
package com.vm.util;

import com.vm.common.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpUtil {

    private static final String TAG = "HttpUtil";

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final int DEFAULT_BUFFER_SIZE = 8 * 1024; // 8k

    public static String readString(String url) {
        return readString(url, HttpConst.TIMEOUT, HttpConst.TIMEOUT);
    }

    public static String readString(String url, int connectionTimeout, int readTimeout) {
        HttpURLConnection connection = null;
        try {

            InputStream is = null;
            try {
                // A URL containing this marker never touches the network: the thread sleeps for
                // the read timeout, then the catch below logs the SocketTimeoutException and null
                // is returned.
                if (url.contains("fakeTimeoutTest")) { // simulates a read timeout for testing
                    Thread.sleep(readTimeout);
                    throw new SocketTimeoutException("Read timed out");
                }
                connection = (HttpURLConnection) new URL(url).openConnection();

                connection.setConnectTimeout(connectionTimeout);
                connection.setReadTimeout(readTimeout);
                is = new BufferedInputStream(connection.getInputStream());

                return readString(is);
            } catch (Exception e) {
                Log.e(TAG, "HTTP request error: " + e.getClass().getName() + " - " + e.getMessage());
            }

            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Appends the platform line separator after every line, so a non-empty result always ends with
     * one even if the body had no trailing newline; a null stream gives null, and the stream is
     * closed even when reading fails.
     */
    public static String readString(InputStream is) throws IOException {
        if (is == null) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), DEFAULT_BUFFER_SIZE);

        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append(LINE_SEPARATOR);
            }
            return sb.toString();
        } finally {
            close(is);
        }
    }

    /**
     * Reports whether closing succeeded; an IOException is logged as a warning instead of
     * propagating.
     */
    private static boolean close(Closeable c) {
        if (c != null) {
            try {
                c.close();
                return true;
            } catch (IOException e) {
                Log.w(TAG, "Failed to close java.io.Closeable", e);
            }
        }
        return false;
    }

    public interface HttpConst {
        /**
         * Milliseconds, used for both timeouts by the one-argument readString.
         */
        int TIMEOUT = 3000;
    }
}
