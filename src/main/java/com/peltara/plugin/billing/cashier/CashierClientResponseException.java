package com.peltara.plugin.billing.cashier;

/**
 * A cashier request whose answer could not be had or read: an unexpected status, a body that is
 * not the JSON expected, or a field missing from it.
 */
public class CashierClientResponseException extends Exception {

    public CashierClientResponseException(String message) {
        super(message);
    }

    public CashierClientResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
