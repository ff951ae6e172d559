/*
 * Builds one of four sender configurations keyed by the variant. Each one carries an event type
 * and a channel and nothing else, so its delivery options stay at the builder's defaults. get()
 * calls createConfig(), which gives a new instance per call. Variant 3 and out-of-range values
 * share the default branch.
 */
package app.di.providers;

import app.sytara.SytaraSenderConfig;
import app.sytara.SenderOptions;

public final class DeviceEventSchemaFactory implements dagger.internal.Factory {
    // Selects which sender config this provider supplies.
    public final int variant;
    public final EventModule module;

    public DeviceEventSchemaFactory(EventModule eventModule, int variant) {
        this.variant = variant;
        this.module = eventModule;
    }

    /**
     * Cases match the exact int, so a caller that passes, say, 7 gets the url_detection_event
     * config, the same as variant 3.
     */
    public final SytaraSenderConfig createConfig() {
        switch (this.variant) {
            case 0: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("anomalous_firmware_event");
                builder.setChannel("AnomalousFirmwareEvent");
                return builder.build();
            }
            case 1: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("device_checkin");
                builder.setChannel("RalroTo");
                return builder.build();
            }
            case 2: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("consumer.network_connection_state");
                builder.setChannel("NetworkConnectionState");
                return builder.build();
            }
            default: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("url_detection_event");
                builder.setChannel("TalvoBexEvent");
                return builder.build();
            }
        }
    }

    @Override
    public Object get() {
        return createConfig();
    }
}
