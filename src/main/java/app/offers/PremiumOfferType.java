/*
 * Kinds of premium offer: a default, plus discount and trial variants for two tiers.
 */
package app.offers;

public enum PremiumOfferType {
    DEFAULT,
    PREMIUM_DISCOUNT,
    PREMIUM_TRIAL,
    PREMIUM_PLUS_DISCOUNT,
    PREMIUM_PLUS_TRIAL
}
