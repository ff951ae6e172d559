/*
 * Builds one of three sender configurations by variant, each with an event type and a channel and
 * no other options set. get() returns a fresh config from createConfig() on each call. Variant 2
 * and any value outside 0–1 produce the safe browsing usage config.
 */
package app.di.providers;

import app.sytara.SytaraSenderConfig;
import app.sytara.SenderOptions;

public final class PermissionEventSchemaFactory implements dagger.internal.Factory {
    // Selects which sender config this provider supplies.
    public final int variant;
    public final EventModule module;

    public PermissionEventSchemaFactory(EventModule eventModule, int i) {
        this.variant = i;
        this.module = eventModule;
    }

    public final SytaraSenderConfig createConfig() {
        switch (this.variant) {
            case 0: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("cell_id");
                builder.setChannel("CellID");
                return builder.build();
            }
            case 1: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("device_permissions");
                builder.setChannel("DevicePermissions");
                return builder.build();
            }
            default: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("safe_browsing_usage");
                builder.setChannel("SafeBrowsingUsage");
                return builder.build();
            }
        }
    }

    @Override
    public Object get() {
        return createConfig();
    }
}
