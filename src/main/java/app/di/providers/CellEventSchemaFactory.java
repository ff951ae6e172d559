/*
 * Produces the sender configuration for one of three event types by variant, building a new config
 * on every get(). Variant 0 is the only branch that sets bypassQueue, to false; the others leave
 * the builder's defaults. Variant 2 and any other value outside 0–1 take the default branch.
 */
package app.di.providers;

import app.sytara.SytaraSenderConfig;
import app.sytara.SenderOptions;

public final class CellEventSchemaFactory implements dagger.internal.Factory {
    // Selects which sender config this provider supplies.
    public final int variant;
    public final EventModule module;

    public CellEventSchemaFactory(EventModule eventModule, int i) {
        this.variant = i;
        this.module = eventModule;
    }

    /**
     * The switch runs exactly one builder chain, so renumbering a case changes which binding
     * receives which config.
     */
    public final SytaraSenderConfig createConfig() {
        switch (this.variant) {
            case 0: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("celldata");
                builder.setChannel("Celldata");
                builder.setBypassQueue(false);
                return builder.build();
            }
            case 1: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("device_log");
                builder.setChannel("Location");
                return builder.build();
            }
            default: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("response_event");
                builder.setChannel("ResponseEvent");
                return builder.build();
            }
        }
    }

    @Override
    public Object get() {
        return createConfig();
    }
}
