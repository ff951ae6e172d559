/*
 * Supplies a PhoneNormalizer configuration whose country metadata is set to CountrySet.DEFAULT at
 * construction and is what getMetadata returns.
 */
package com.quavidex.common.phone.java;

import sets.CountrySet;

/**
 * Default PhoneNormalizer Config
 */
public final class DefaultPhoneNormalizerConfig implements PhoneNormalizer.NormalizerConfig {

    /**
     * Public and final, so callers can also read this value directly; it is the same reference
     * getMetadata returns.
     */
    public final CountrySet metadata;

    /**
     * Default PhoneNormalizer Config
     */
    public DefaultPhoneNormalizerConfig() {
        this.metadata = CountrySet.DEFAULT;
    }

    @Override
    public CountrySet getMetadata() {
        return this.metadata;
    }
}
