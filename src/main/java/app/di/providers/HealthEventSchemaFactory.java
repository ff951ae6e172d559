/*
 * Builds one of three sender configurations by variant, naming each with an event type and a
 * schema name rather than a channel. Every branch marks the config persistent. Only the default
 * branch, which also catches values outside 0–1, marks it urgent as well. A new config is built on
 * each get() call.
 */
package app.di.providers;

import app.sytara.SytaraSenderConfig;
import app.sytara.SenderOptions;

public final class HealthEventSchemaFactory implements dagger.internal.Factory {
    // Selects which sender config this provider supplies.
    public final int variant;
    public final EventModule module;

    public HealthEventSchemaFactory(EventModule eventModule, int i) {
        this.variant = i;
        this.module = eventModule;
    }

    /**
     * Callers that need the server communication health status config to be urgent depend on it
     * staying in the default branch.
     */
    public final SytaraSenderConfig createConfig() {
        switch (this.variant) {
            case 0: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("client");
                builder.setSchemaName("Client");
                builder.setPersistent(true);
                return builder.build();
            }
            case 1: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("hardware");
                builder.setSchemaName("Hardware");
                builder.setPersistent(true);
                return builder.build();
            }
            default: {
                SytaraSenderConfig.Builder builder = SenderOptions.newBuilder();
                builder.setEventType("server_communication_health_status");
                builder.setSchemaName("ServerCommunicationHealthStatus");
                builder.setUrgent(true);
                builder.setPersistent(true);
                return builder.build();
            }
        }
    }

    @Override
    public Object get() {
        return createConfig();
    }
}
