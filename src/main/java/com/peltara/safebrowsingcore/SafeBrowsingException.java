/*
 * Exception for safe browsing failures; each constructor forwards to LookoutException, the
 * no-argument one passing an explicitly null message.
 */
package com.peltara.safebrowsingcore;

import com.peltara.androidcommons.LookoutException;

public class SafeBrowsingException extends LookoutException {

    public SafeBrowsingException() {
        super((String) null);
    }

    public SafeBrowsingException(String s) {
        super(s);
    }

    public SafeBrowsingException(String message, Throwable cause) {
        super(message, cause);
    }

}
