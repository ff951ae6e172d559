/*
 * Sends a request through RestClientCall and retries only on UnknownHostException or
 * SocketTimeoutException, waiting between attempts as the RetryPolicy dictates. After the first
 * successful response on an instance, it checks once whether the default SSL parameters list
 * TLSv1.2 and logs an analytics event if they do not. Any other exception, running out of retries
 * or an interrupted wait ends in a rest client exception. Analytics event names embed the caller's
 * tag string.
 */
package net.quameren;

import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.RetryPolicy;
import com.peltara.shaded.slf4j.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class RetryDispatcher {
    public static final Logger logger = LoggerFactory.getLogger(RetryDispatcher.class.getName());
    /**
     * A per-instance flag, set after the first successful response, so the TLS probe runs once per
     * dispatcher rather than once per request.
     */
    public boolean tlsSupportVerified = false;
    public final RestClientCall transport;
    public final DispatchHelper backoffHelper = new DispatchHelper();
    public final AnalyticsTracker metrics;

    public static final class DispatchHelper {
    }

    public RetryDispatcher() {
        this.transport = new RestClientCall();
        // The analytics tracker is looked up once, at construction, and reused for every dispatch.
        this.metrics = ServiceLocator.get(AnalyticsComponent.class).getLogger();
    }

    public final Response dispatchWithRetry(OkHttpClient client, Request request, RetryPolicy retryPolicy, String str) throws LookoutRestException {
        Logger logger2;
        // Example with maxNumRetries 2. Attempts run with i at 0, 1 and 2, and the waits use retry
        // numbers 1 and 2. After the third failure i becomes 3, which exceeds 2, so the catch
        // throws. That makes at most three attempts.
        int maxNumRetries = retryPolicy.getMaxNumRetries();
        int i = 0;
        while (true) {
            logger2 = logger;
            // This is true before any attempt only when maxNumRetries is negative. In that case no
            // request is sent and the final throw below is reached. Otherwise the catch block
            // throws first.
            if (i > maxNumRetries) {
                break;
            }
            try {
                Response response = this.transport.execute(client, request, str);
                // Reached only after execute succeeds, so failed attempts never trigger the TLS
                // probe.
                if (!this.tlsSupportVerified) {
                    // Checked once: report platforms whose default SSL parameters lack TLS 1.2
                    boolean hasTls12 = false;
                    try {
                        // Reads the JVM default SSLContext, not the client's socket factory. It
                        // reports what the platform offers, not what this request negotiated.
                        String[] protocols = SSLContext.getDefault().getDefaultSSLParameters().getProtocols();
                        if (protocols != null) {
                            for (String protocol : protocols) {
                                if (protocol != null && protocol.equals("TLSv1.2")) {
                                    hasTls12 = true;
                                }
                            }
                        }
                    } catch (NoSuchAlgorithmException unused) {
                        // When the default context is unavailable, hasTls12 stays false, so the
                        // missing-TLS event is still logged.
                        logger2.warn("SSLParameters caught NoSuchAlgorithmException");
                    }
                    if (!hasTls12) {
                        logger2.error("dispatch() found missing TLS1.2 SSL protocol");
                        // For example, the tag "auth" yields the event name
                        // rest.client.auth.missingtls12.
                        this.metrics.logEvent("rest.client." + str + ".missingtls12");
                    }
                    this.tlsSupportVerified = true;
                }
                return response;
            } catch (Exception e) {
                i++;
                // A non-retryable exception is wrapped immediately with no wait, even on the first
                // attempt.
                if (i > maxNumRetries || (!(e instanceof UnknownHostException) && !(e instanceof SocketTimeoutException))) {
                    throw new LookoutRestException("Unable to dispatch request", e);
                }
                // The policy receives the 1-based retry number, so the first retry asks for
                // getWaitTimeInMillis(1).
                long waitTimeInMillis = retryPolicy.getWaitTimeInMillis(i);
                try {
                    logger2.info("Waiting to execute request for " + waitTimeInMillis + " millis");
                    this.metrics.logEvent("rest.client." + str + ".send.retry");
                    Thread.sleep(waitTimeInMillis);
                } catch (InterruptedException e2) {
                    // An interrupted wait aborts the whole dispatch instead of going on to the
                    // next attempt.
                    throw new LookoutRestException("Unable to wait to execute retry ", e2);
                }
            }
        }
        logger2.error("Reached end of dispatch without returning/throwing");
        throw new LookoutRestException("Unable to complete request");
    }
}
