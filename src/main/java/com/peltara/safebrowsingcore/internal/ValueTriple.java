package com.peltara.safebrowsingcore.internal;

import java.util.Date;

import billing2.BillingCycle;

/**
 * What a redeemed premium code grants: the billing cycle, the date it ends (null for an infinite
 * cycle or when the server gives none) and the partner that issued it (empty when unknown).
 */
public final class ValueTriple {
    public final BillingCycle billingCycle;
    public final Date expirationDate;
    public final String partner;

    public ValueTriple(BillingCycle billingCycle, Date expirationDate, String partner) {
        this.billingCycle = billingCycle;
        this.expirationDate = expirationDate;
        this.partner = partner;
    }
}
