/*
 * Builds the sender configuration for one of four event types, picked by the variant given at
 * construction. get() just returns createConfig(), so every request gets a newly built config.
 * Each branch sets an event type string and a channel on a fresh builder from SenderOptions before
 * building it. Variant 3 and any value outside 0–2 take the default branch.
 */
package app.di.providers;

import app.sytara.SytaraSenderConfig;
import app.sytara.SenderOptions;

public final class ArmorEventSchemaFactory implements dagger.internal.Factory {
    // Selects which sender config this provider supplies.
    public final int variant;
    public final EventModule module;

    public ArmorEventSchemaFactory(EventModule eventModule, int variant) {
        this.variant = variant;
        this.module = eventModule;
    }

    public final SytaraSenderConfig createConfig() {
        switch (this.variant) {
            case 0: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("active_armor_error_log");
                builder.setChannel("MivaLorErrorLog");
                return builder.build();
            }
            case 1: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("detection_event");
                builder.setChannel("DetectionEvent");
                return builder.build();
            }
            case 2: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("location");
                builder.setChannel("Location");
                return builder.build();
            }
            default: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("software");
                builder.setChannel("Software");
                // Only this branch sets bypassQueue explicitly, to false; the other three keep
                // whatever the builder starts with.
                builder.setBypassQueue(false);
                return builder.build();
            }
        }
    }

    @Override
    public Object get() {
        return createConfig();
    }
}
