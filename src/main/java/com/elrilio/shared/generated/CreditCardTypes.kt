/*
 * Maps card-brand strings such as "visa" to enum constants and back. Lookup falls back to
 * GENERIC_CARD, and toString returns the string rather than the constant name.
 */
package com.elrilio.shared.generated

enum class CreditCardTypes(val type: String) {
    GENERIC_CARD("generic-card"),
    VISA("visa"),
    MASTERCARD("mastercard"),
    AMERICAN_EXPRESS("american-express"),
    DINERS_CLUB("diners-club"),
    DISCOVER("discover"),
    JCB("jcb"),
    UNIONPAY("unionpay"),
    MAESTRO("maestro"),
    MIR("mir"),
    ELO("elo"),
    HIPER("hiper"),
    HIPERCARD("hipercard"),
    MASTER_CARD("master-card");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "VISA" or an empty string yields GENERIC_CARD;
         * "mastercard" and "master-card" resolve to different constants.
         */
        fun fromString(type: String): CreditCardTypes {
            return values().firstOrNull { it.type == type } ?: GENERIC_CARD
        }
    }
    override fun toString(): String {
        return type
    }
}
