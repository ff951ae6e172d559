package com.peltara.plugin.billing.android.giab;

/**
 * A Google Play purchase flow that the user left.
 */
public class InAppBillingUserCancelledException extends InAppBillingException {

    public InAppBillingUserCancelledException(String message) {
        super(message);
    }
}
