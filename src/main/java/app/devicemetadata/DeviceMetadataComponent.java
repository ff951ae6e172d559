/*
 * Dependency interface that exposes a DeviceMetadataManager in addition to what
 * ApplicationProvider supplies.
 */
package app.devicemetadata;

import app.config2.ApplicationProvider;

import com.peltara.plugin.devicemetadata.internal.DeviceMetadataManager;

public interface DeviceMetadataComponent extends ApplicationProvider {
    DeviceMetadataManager getDeviceMetadataManager();
}
