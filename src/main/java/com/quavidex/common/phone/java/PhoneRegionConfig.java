package com.quavidex.common.phone.java;

import com.google.common.collect.ImmutableSet;

import model.RegionCode;

public final class PhoneRegionConfig implements PhoneNormalizer.PhoneRegionSource {
    /**
     * Regions whose national numbers are hashed before they leave the device; none by default.
     */
    public static final ImmutableSet<RegionCode> DEFAULT = ImmutableSet.of();

    public final ImmutableSet<RegionCode> regions;

    @Override
    public ImmutableSet<RegionCode> getRegions(){
        return regions;
    }

    /**
     * Always uses DEFAULT as the region set that PhoneNormalizer checks when
     * deciding whether to hash.
     */
    public PhoneRegionConfig() {
        this.regions = DEFAULT;
    }

}
