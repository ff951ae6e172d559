/*
 * Wraps the set of AdminCallbacks given at construction; the nested ThreatMarker interface
 * declares no methods.
 */
package app.di2;

import java.util.Set;

import app.deviceadmin2.AdminCallbacks;

public final class ThreatHolder {
    public interface ThreatMarker {
    }

    public final Set<AdminCallbacks> threats;

    public ThreatHolder(Set<AdminCallbacks> threats) {
        this.threats = threats;
    }
}
