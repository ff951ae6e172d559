/*
 * Gives the phone normalizer one fixed metadata object through its provider interface.
 */
package com.quavidex.common.phone.java;

import dd.l_2;
import dd.z_2;

public final class DefaultMetadataProvider implements PhoneNormalizer.MetadataProvider {
    public final z_2 metadata;

    public DefaultMetadataProvider() {
        int test = l_2.d;
        // Read once at construction, and the field is final, so every getMetadata call returns
        // this same reference.
        metadata = z_2.k;
    }

    @Override
    public z_2 getMetadata() {
        return this.metadata;
    }
}
