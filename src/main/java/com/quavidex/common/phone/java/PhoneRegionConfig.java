package com.quavidex.common.phone.java;

import collect.TokenSource;
import collect.TransactionResult;

public final class PhoneRegionConfig implements PhoneNormalizer.PhoneRegionSource {
    public final TransactionResult regions;

    @Override
    public TransactionResult getRegions(){
        return regions;
    }

    /**
     * Always uses TransactionResult.DEFAULT as the region set that PhoneNormalizer checks when
     * deciding whether to hash.
     */
    public PhoneRegionConfig() {
        int defaultValue = TokenSource.DEFAULT_VALUE;

        this.regions = TransactionResult.DEFAULT;
    }

}
