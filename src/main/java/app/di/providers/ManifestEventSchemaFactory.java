/*
 * Builds the sender configuration for one of four event types chosen by variant, setting an event
 * type and a schema name on a new builder each time get() is called. Only variant 0, the binary
 * manifest, is marked persistent; the others keep the builder's defaults for delivery. Variant 3
 * and any unmatched value fall to the default branch.
 */
package app.di.providers;

import app.sytara.SytaraSenderConfig;
import app.sytara.SenderOptions;

public final class ManifestEventSchemaFactory implements dagger.internal.Factory {
    // Selects which sender config this provider supplies.
    public final int variant;
    public final EventModule module;

    public ManifestEventSchemaFactory(EventModule eventModule, int variant) {
        this.variant = variant;
        this.module = eventModule;
    }

    /**
     * Unmatched variants share the default, so a variant outside 0–2 yields the URL user response
     * config rather than an error.
     */
    public final SytaraSenderConfig createConfig() {
        switch (this.variant) {
            case 0: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("binary_manifest");
                builder.setSchemaName("BinaryManifest");
                builder.setPersistent(true);
                return builder.build();
            }
            case 1: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("device_features_usage");
                builder.setSchemaName("DeviceFeaturesUsage");
                return builder.build();
            }
            case 2: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("normalized_firmware_event");
                builder.setSchemaName("NormalizedFirmwareEvent");
                return builder.build();
            }
            default: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("url_user_response");
                builder.setSchemaName("URLUserResponse");
                return builder.build();
            }
        }
    }

    @Override
    public Object get() {
        return createConfig();
    }
}
