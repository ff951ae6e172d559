package com.peltara.restclient;

import app.device2.CharsetConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Body and headers are copied when the response is built, so later changes to the caller's array
 * or map do not show up here.
 */
public final class LookoutRestResponse {
    /** The HTTP response body */
    public final byte[] body;

    /** The HTTP status code */
    public final int httpStatusCode;

    /** The HTTP headers */
    public final HashMap<String, String> headers;

    /**
     * A null body becomes an empty array and null headers become an empty map, so neither field is
     * ever null afterwards.
     */
    public LookoutRestResponse(byte[] body, int httpStatusCode, Map<String, String> headers) {
        super();

        // save the "body"
        this.body = null == body ? new byte[] {} : body.clone();

        // save the status code
        this.httpStatusCode = httpStatusCode;

        // save the headers
        if (headers == null) {
            this.headers = new HashMap<String, String>();
        } else {
            this.headers = new HashMap<String, String>(headers);
        }
    }

    /**
     * Gets the body.
     *
     * @return the body
     */
    public final byte[] getBody() {
        // Returns a copy, so callers cannot change the stored bytes through it.
        return body.clone();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (LookoutRestResponse.class != o.getClass()) {
            return false;
        }
        final LookoutRestResponse e = (LookoutRestResponse) o;
        if (!Arrays.equals(this.body, e.body)) {
            return false;
        }
        if (!this.headers.equals(e.headers)) {
            return false;
        }
        if (this.httpStatusCode != e.httpStatusCode) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares.
        final int a = 31;
        int i = 1;
        i = a * i + Arrays.hashCode(this.body);
        i = a * i + headers.hashCode();
        i = a * i + this.httpStatusCode;
        return i;
    }

    @Override
    public final String toString() {
        // Mask the Content-Signature header value in the output.
        Map<String, String> tempHeaders = new HashMap<String, String>(this.headers);
        if (tempHeaders.containsKey("Content-Signature")) {
            tempHeaders.put("Content-Signature", " ** Content-Signature removed **");
        }

        String responseBody = null;

        String contentType = this.headers.get(ContentType.CONTENT_TYPE);
        if (contentType != null) {
            for (ContentType thisContentType : ContentType.KNOWN_BINARY_CONTENT_TYPES) {
                // The prefix match also accepts parameters: "application/x-protobuf; charset=x"
                // counts as binary. Any image/ type does too. The header lookup uses the exact key
                // "Content-Type", so a header stored under another casing is not found.
                if (contentType.startsWith(thisContentType.getContentType()) || contentType.startsWith("image/")) {
                    // We know the content type of the body is binary.
                    responseBody = "** BINARY BODY OMITTED **";

                    // stop checking once we've found a match
                    break;
                }
            }
        }

        // check if responseBody is still null, if 'true'
        // then we _know_ at this point it is _not_ binary
        if (responseBody == null) {
            if (body == null) {
                responseBody = "";
            } else {
                // Always decodes as UTF-8, whatever charset the header names.
                responseBody = new String(body, CharsetConstants.utf8);
            }
        }

        return "LookoutRestResponse [mBody=" + responseBody + ", mHttpStatusCode=" + httpStatusCode + ", mHeaders="
                + tempHeaders + "]";
    }
}
