/*
 * Exposes one BinaryManifestReporter as the listener a ManifestMarker supplies.
 */
package com.peltara.plugin.security.internal.binaryacquisition;

import com.peltara.manifest.ManifestListener;
import com.peltara.manifest.ManifestMarker;

/**
 * Supplies the {@link BinaryManifestReporter} as the manifest listener.
 */
public class BinaryManifestReporterHolder implements ManifestMarker {

    private final BinaryManifestReporter manifestReporter;

    public BinaryManifestReporterHolder(BinaryManifestReporter manifestReporter) {
        this.manifestReporter = manifestReporter;
    }

    @Override
    public ManifestListener getListener() {
        // Returns the same reporter instance on every call.
        return manifestReporter;
    }
}
