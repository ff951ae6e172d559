/*
 * Abstract scan response holding an email, its scan results and an outcome code. The nested enum
 * pairs each outcome with a readable label and an HTTP status, where 0 marks outcomes that have no
 * server status. fromHttpStatusCode turns a server status into an outcome, and toString gives the
 * label.
 */
package idscan;

import java.util.List;

public abstract class IdScanResponse {
    public abstract String getEmail();
    public abstract List<ScanResult> getResults();
    public abstract ResponseCode getResponseCode();

    public enum ResponseCode {
        OK_VERIFIED("OK: Verified Results", 200),
        OK_NO_RESULTS("OK: No Results", 204),
        ERROR_BAD_AUTH("Error: Client sent bad Auth-Token",401),
        ERROR_UNAVAILABLE("Error: Service unavailable",503),
        ERROR_OTHER("Error: Other",500),
        /**
         * These entries, and those below with status 0, describe client-side or unknown outcomes;
         * fromHttpStatusCode returns only this one among them, as its fallback.
         */
        ERROR_UNSUPPORTED_SERVER_RESPONSE("Error: Unsupported server response",0),
        ERROR_DISPATCHING_REQUEST("Error: Dispatching Request",0),
        ERROR_BUILDING_REQUEST("Error: Unable to formulate request",0),
        ERROR_PARSING_RESPONSE("Error: Unable to parse response",0),
        ERROR_RATE_LIMITED("Error: Unable to perform request due to rate limiting",0),
        UNINITIALIZED("Error: Uninitialized",0);

        private String mName;
        private int mHttpStatusCode;

        ResponseCode(String name, int httpStatusCode) {
            mName = name;
            mHttpStatusCode = httpStatusCode;
        }

        /**
         * Only 200, 204, 401, 500 and 503 map to their own entries; any other status, for example
         * 404 or 302, becomes ERROR_UNSUPPORTED_SERVER_RESPONSE. The status is also printed to
         * standard output on every call.
         */
        public static ResponseCode fromHttpStatusCode(int status) {
            System.out.println("from RC: " + status);
            switch (status) {
                case 200:
                    return OK_VERIFIED;
                case 204:
                    return OK_NO_RESULTS;
                case 401:
                    return ERROR_BAD_AUTH;
                case 500:
                    return ERROR_OTHER;
                case 503:
                    return ERROR_UNAVAILABLE;
                default:
                    return ERROR_UNSUPPORTED_SERVER_RESPONSE;
            }
        }

        public int getHttpCode() {
            return mHttpStatusCode;
        }

        /**
         * Returns the readable label, such as "OK: No Results", not the constant name, so the
         * result cannot be fed back into valueOf.
         */
        @Override
        public String toString() {
            return this.mName;
        }
    }
}
