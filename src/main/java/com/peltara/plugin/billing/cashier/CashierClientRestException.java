package com.peltara.plugin.billing.cashier;

/**
 * A cashier request that did not reach the server: no network, a transport failure or a rate
 * limit.
 */
public class CashierClientRestException extends CashierClientResponseException {

    public CashierClientRestException(String message, Throwable cause) {
        super(message, cause);
    }
}
