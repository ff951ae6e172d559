package com.peltara.plugin.billing.android.giab;

/**
 * A Google Play purchase that did not go through.
 */
public class InAppBillingException extends Exception {

    public InAppBillingException(String message) {
        super(message);
    }
}
