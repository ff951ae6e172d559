package app.safebrowsing7;

import vellalio.VellaLioProvider;
import vellalio.VellaLioStatus;

/**
 * A provider that collects the state of the device's security-relevant settings
 */

public final class VellaLioStateProvider implements VellaLioProvider {

    /**
     * Must be assigned before getStatus is called; it is dereferenced without a null check.
     */
    public DeviceSecurityState stateCollector;

    /**
     * Collects the device's security state
     *
     * @return The state collected
     */
    @Override
    public VellaLioStatus getStatus() {
        return stateCollector.collectState();
    }
}
