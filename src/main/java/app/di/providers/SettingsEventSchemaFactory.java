/*
 * Builds one of three sender configurations by variant, each with an event type and a schema name.
 * The delivery flags step down across the branches: variant 0 is urgent and persistent, variant 1
 * is persistent only, and the default sets neither. A new config is built on each get() call.
 */
package app.di.providers;

import app.sytara.SytaraSenderConfig;
import app.sytara.SenderOptions;

public final class SettingsEventSchemaFactory implements dagger.internal.Factory {
    // Selects which sender config this provider supplies.
    public final int variant;
    public final EventModule module;

    public SettingsEventSchemaFactory(EventModule eventModule, int i) {
        this.variant = i;
        this.module = eventModule;
    }

    public final SytaraSenderConfig createConfig() {
        switch (this.variant) {
            case 0: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("client_error_log");
                builder.setSchemaName("ClientErrorLog");
                builder.setUrgent(true);
                builder.setPersistent(true);
                return builder.build();
            }
            case 1: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("device_settings_update");
                builder.setSchemaName("DeviceSettingsUpdate");
                builder.setPersistent(true);
                return builder.build();
            }
            // Also reached for any variant outside 0–1.
            default: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("scan_event");
                builder.setSchemaName("ScanEvent");
                return builder.build();
            }
        }
    }

    @Override
    public Object get() {
        return createConfig();
    }
}
