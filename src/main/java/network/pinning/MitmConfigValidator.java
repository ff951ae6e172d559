/*
 * Checks a MITM config in two passes: every HTTP endpoint first, then every HTTPS endpoint, and
 * the second pass runs only if all HTTP endpoints pass. Each pass stops at the first failure and
 * logs a warning for it. Any invalid result also logs the whole config as an error. A config is
 * valid only when both lists are non-empty and every endpoint passes its checks.
 */
package network.pinning;

import com.peltara.shaded.slf4j.Logger;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Helper class to determine if mitm configuration is valid or not.
 */
public final class MitmConfigValidator {

    public final Logger logger = LoggerFactory.getLogger(MitmConfigValidator.class.getName());

    public final boolean isValid(MitmConfig config) {
        // Starts as false, so an empty HTTP list leads straight to the error log and a false
        // result.
        boolean valid = false;

        if (config.httpEndpoints.isEmpty()) {
            logWarning("http endpoint list is empty");

        } else {

            // validate http endpoints
            for (HttpEndpoint endpoint : config.httpEndpoints) {
                // The URL cannot be null here because Endpoint turns null into an empty string, so
                // this check catches only an empty URL.
                if (StringUtils.isEmpty(endpoint.url)) {
                    logWarning("URL is empty");
                    valid = false;
                    break;

                } else if (!StringUtils.startsWith(endpoint.url, "http://")) {
                    logWarning("HTTPS url does not start with http://");
                    valid = false;
                    break;

                } else if (StringUtils.isEmpty(endpoint.contentHash)) {
                    logWarning("Content hash is empty");
                    valid = false;
                    break;
                } else if (endpoint.numHttpsLinks >= 0 || hasValidExpectedUrls(endpoint)) {
                    valid = true;
                    continue;
                }

                // Reached only when the last condition above is false, since the earlier branches
                // break and the passing branch continues.
                logWarning("Http endpoint has neither valid num links nor valid expected urls");
                valid = false;
                break;
            }

            // A failed HTTP check leaves valid false, which skips the HTTPS pass entirely.
            if (valid) {
                // validate https endpoint list
                if (config.httpsEndpoints.isEmpty()) {
                    logWarning("http endpoint list is empty");
                    valid = false;

                } else {
                    // Each passing endpoint sets valid to true, and the first failing one resets
                    // it and stops the loop, so true survives only if every entry passes.
                    for (HttpsEndpoint endpoint : config.httpsEndpoints) {
                        if (StringUtils.isEmpty(endpoint.url)) {
                            logWarning("URL is empty");
                            valid = false;
                            break;
                        } else if (!StringUtils.startsWith(endpoint.url, "https://")) {
                            logWarning("HTTPS url does not start with https://");
                            valid = false;
                            break;
                        } else if (endpoint.tlsVersions.isEmpty()) {
                            logWarning("TlsVersion is empty w/ HTTPS scheme");
                            valid = false;
                            break;
                        } else if (endpoint.androidTlsCipherSuites.isEmpty()) {
                            logWarning("AndroidTlsCipherSuite is empty w/ HTTPS scheme");
                            valid = false;
                            break;
                        } else if (endpoint.hashes.isEmpty()) {
                            logWarning("Hashes are empty w/ HTTPS scheme");
                            valid = false;
                            break;
                        } else {
                            valid = true;
                        }
                    }
                }
            }
        }

        // Both empty-list failures and endpoint failures reach this point, so each invalid config
        // logs its specific warning plus one error.
        if (!valid) {
            logger.error("Invalid MITM Config " + config);
        }
        return valid;
    }

    /**
     * Returns true as soon as one expected URL is non-empty; StringUtils.isEmpty counts null as
     * empty, so a list of only null or empty strings gives false.
     */
    private boolean hasValidExpectedUrls(HttpEndpoint endpoint) {
        List<String> expectedUrls = endpoint.expectedUrls;
        if (expectedUrls.isEmpty()) {
            return false;
        }

        for (String url : expectedUrls) {
            if (!StringUtils.isEmpty(url)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Used by both passes, so every warning carries the same prefix, for example "Invalid
     * endpoint, URL is empty".
     */
    public final void logWarning(String message) {
        logger.warn("Invalid endpoint, ".concat(message));
    }
}
