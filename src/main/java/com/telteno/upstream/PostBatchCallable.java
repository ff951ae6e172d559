/*
 * Sends pending event batches to the queue's endpoint over HTTP POST and reports the outcome to
 * the queue. call checks connectivity, then repeatedly takes the next pending request and passes
 * it to sendBatch. It removes the request when sendBatch returns false and stops at the first
 * request that must be kept. sendBatch serialises a request's events into a gzip-compressed JSON
 * array, opens an instrumented connection with fixed headers plus any extra ones, and classifies
 * the HTTP outcome as retry or drop. Each path through call ends with one onPostResult status.
 */
package com.telteno.upstream;

import android.os.Build;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class PostBatchCallable implements Callable<Object> {
    // Public interface /////////////////////////////////////////////////////////////////////////////
    public PostBatchCallable(PostResult upstream, URL url, String versionString, SSLSocketFactory factory,
                             HashMap<String, String> headers) {
        this.upstream = upstream;
        this.url = url;
        // The User-Agent is built once per instance from the VM name and version, the OS name, the
        // Android release and the given SDK version string.
        this.userAgent = System.getProperty("java.vm.name") + "/" + System.getProperty("java.vm.version") + " (" +
            System.getProperty("os.name") + "; Android " + Build.VERSION.RELEASE + ") DataPipeline/" + versionString +
            " (Android Client SDK)";
        this.sslSocketFactory = factory;
        this.headers = headers;
    }


    // Methods //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Sends the pending requests and reports the result to the queue.
     * @return null.
     * @throws Exception Declared by the Callable interface.
     */
    @Override
    public Object call() throws Exception {
        // Without a network connection no request is touched and ERROR is reported, so the events
        // stay queued.
        if (!((UpstreamQueue)upstream).networkReceiver.isNetworkConnected()) {
            ((UpstreamQueue)upstream).onPostResult(PostResult.Status.ERROR);
            return null;
        }
        // Fetch the next pending request
        final PendingRequest failedQueue = ((UpstreamQueue)upstream).peekNextRequest();
        // A missing or empty head request means there is nothing to send, and this is reported as
        // NO_EVENTS rather than SUCCESS.
        if (failedQueue == null || failedQueue.events.size() == 0) {
            ((UpstreamQueue)upstream).onPostResult(PostResult.Status.NO_EVENTS);
            return null;
        }

        // Dispatch as many requests as possible, stopping at the first one to be retried
        boolean error = false; // if true, the current request should be retried later
        // Locking on this instance stops two runs of the same callable from sending at once. Runs
        // that use different instances are not excluded.
        synchronized (this) {
            PendingRequest nextQueue = failedQueue;
            // The loop ends when a send must be retried, when there is no next request, or when
            // the next request is empty. An empty request after the first is left in place and the
            // run still reports SUCCESS.
            while (!error && nextQueue != null && nextQueue.events.size() > 0) {
                // A true result keeps the request. Only delivered or dropped requests are removed,
                // so a kept request stays at the head for the next run.
                if (sendBatch(nextQueue)) {
                    error = true;
                } else {
                    ((UpstreamQueue)upstream).removeRequest(nextQueue);
                    nextQueue = ((UpstreamQueue)upstream).peekNextRequest();
                }
            }
        }

        // For example, with two requests where the first is delivered and the second gets a 503,
        // one request stays queued and ERROR is reported.
        PostResult.Status status = error ? PostResult.Status.ERROR : PostResult.Status.SUCCESS;
        ((UpstreamQueue)upstream).onPostResult(status);
        return null;
    }

    /**
     * Sends the events in the specified queue as a single batch.
     * @param request The data queue to send.
     * @return true if the queue should be kept, false if it should be discarded.
     */
    public final boolean sendBatch(PendingRequest request) {
        byte[] data;
        // The request is locked while its events are read and encoded, and finished is set before
        // encoding starts.
        synchronized (request) {
            // Compile the data to be sent
            if (request.events.size() == 0) {
                data = null;
            } else {
                request.finished = true;
                final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                GZIPOutputStream gzipStream = null;
                try {
                    gzipStream = new GZIPOutputStream(outStream);
                    // The bracket-then-comma header writes the events as one JSON array: three
                    // events give "[e1,e2,e3]" before compression.
                    String header = "[";
                    for (UpstreamEvent info : request.events) {
                        // Each event is marked as sent as it is written, before the server has
                        // replied.
                        info.markSent();
                        gzipStream.write(header.getBytes("UTF-8"));
                        header = ",";
                        final String payload = info.json.toString();
                        gzipStream.write(payload.getBytes("UTF-8"));
                    }
                    gzipStream.write("]".getBytes("UTF-8"));
                    // finish writes the gzip trailer so that the byte array is complete before it
                    // is read.
                    gzipStream.finish();
                    data = outStream.toByteArray();
                } catch (IOException e) {
                    UpstreamLog.logError(REQUEST_TAG, e.toString());
                    UpstreamLog.logError(REQUEST_TAG, Log.getStackTraceString(e));
                    data = null;
                } finally {
                    if (gzipStream != null) {
                        try {
                            gzipStream.close();
                        } catch (IOException e) {
                            UpstreamLog.logError(REQUEST_TAG, e.toString());
                            UpstreamLog.logError(REQUEST_TAG, Log.getStackTraceString(e));
                        }
                    }
                }
            }
        }
        UpstreamLog.logDebug(TAG, String.format(Locale.US, "Creating request with %d events (%d characters, %d bytes)",
            request.events.size(), request.characterCount, data.length));

        // Set up the connection
        HttpURLConnection connection = null;
        // Content-Length is the compressed size, because the body is sent gzip-encoded.
        int dataLength = data.length;
        try {
            // A fresh URL is built from the stored one's string, and the connection is wrapped by
            // Firebase Performance instrumentation.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument((new URL(url.toString())).openConnection());
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Redirects are not followed, so a 3xx reply is handled as a failure status below.
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Content-Encoding", "gzip");
            connection.setRequestProperty("Charset", "utf-8");
            connection.setRequestProperty("Content-Length", Integer.toString(dataLength));
            connection.setRequestProperty("User-Agent", userAgent);

            // Extra headers are set after the defaults, so an entry with the same name replaces a
            // default such as User-Agent.
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // Both connecting and reading time out after 10 seconds (10 * 1000 ms).
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);

            // Use the custom socket factory for HTTPS connections
            if (sslSocketFactory != null) {
                if (connection instanceof HttpsURLConnection) {
                    HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                    httpsConnection.setSSLSocketFactory(sslSocketFactory);
                }
            }
        } catch (IOException e) {
            UpstreamLog.logError(TAG, "Upstream connection error: " + e.toString());
        }
        // If opening the connection failed, connection is still null and returning true keeps the
        // events.
        if (connection == null) {
            // Connection initialization error, keep events for later transmission
            return true;
        } else {
            try {
                // Send the data over the established connection
                DataOutputStream writer = new DataOutputStream(connection.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();

                // Read a reply from the server
                int responseCode = connection.getResponseCode();
                // Any status of 300 or more is a failure, and anything below counts as delivered.
                if (responseCode >= 300) {
                    final boolean retry;
                    // Only 401, 403, 408, 500, 503 and 504 are retried. Any other failure, such as
                    // 400 or 502, drops the batch.
                    if (responseCode == 401 || responseCode == 403 || responseCode == 408 || responseCode == 500
                        || responseCode == 503 || responseCode == 504) {
                        retry = true;
                    } else {
                        // Permanent error, discard events
                        retry = false;
                    }

                    final StringBuilder responseBuilder = new StringBuilder();
                    final BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getErrorStream(), "UTF-8"));
                    String output;
                    while ((output = reader.readLine()) != null) {
                        responseBuilder.append(output);
                    }
                    reader.close();
                    // Disable sending to this endpoint on authentication errors
                    if (responseCode == 401 || responseCode == 403) {
                        UpstreamQueue queue = (UpstreamQueue) upstream;
                        queue.endpoint = null;
                        queue.headers = null;
                        NoOpListeners.Status.onAuthorizationFailed();
                    }
                    UpstreamLog.logDebug(TAG, String.format(Locale.US, "Failed to send %d events (%d characters, %d bytes)",
                        request.events.size(), request.characterCount, data.length));
                    UpstreamLog.logError(TAG, "Upstream error (" + responseCode + "): " + responseBuilder.toString()
                         + (retry ? " [retrying later]" : " [dropping events]"));
                    return retry;
                } else {
                    UpstreamLog.logDebug(TAG, String.format(Locale.US, "Successfully sent %d events (%d characters, %d bytes)",
                        request.events.size(), request.characterCount, data.length));
                    return false;
                }
            } catch (ProtocolException e) {
                // Protocol error, discard events
                UpstreamLog.logError(TAG, "Upstream error: " + e.toString() + " [dropping events]");
                return false;
            } catch (IOException e) {
                // Upstream connection error, keep events for later transmission
                UpstreamLog.logError(TAG, "Upstream error: " + e.toString() + " [retrying later]");
                return true;
            } finally {
                // Disconnect runs on every exit from the send block, including the early returns.
                connection.disconnect();
            }
        }
    }


    // Member data //////////////////////////////////////////////////////////////////////////////////
    public final PostResult upstream;
    public final URL        url;
    public final String     userAgent;
    public final SSLSocketFactory sslSocketFactory;
    public final HashMap<String, String> headers;


    // Interfaces ///////////////////////////////////////////////////////////////////////////////////
    public interface PostResult {
        /**
         * SUCCESS means every sent request was delivered or dropped. ERROR means there was no
         * network or a request is kept for retry. NO_EVENTS means nothing was pending at the
         * start.
         */
        enum Status {
            SUCCESS,
            ERROR,
            NO_EVENTS
        }
    }


    // Static class members /////////////////////////////////////////////////////////////////////////
    private static final String TAG = "Upstream.PostBatchCallable";
    private static final String REQUEST_TAG = "Upstream.PendingRequest";
}
