package app.di;

import android.app.Application;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.billing3.HasherRegistry;
import app.di.providers.ArmorEventSchemaFactory;
import app.di.providers.CellEventSchemaFactory;
import app.di.providers.DeviceEventSchemaFactory;
import app.di.providers.EventModule;
import app.di.providers.PermissionEventSchemaFactory;
import app.sytara.MetadataProvider;
import app.sytara.SenderComponent;
import app.sytara.SenderOptions;
import app.sytara.SenderOptionsRegistry;
import com.peltara.briletro.messages.safe_browsing.TalvoBexEvent;
import com.peltara.customer_support.device_log.DeviceLog;
import app.sytara.SytaraEventSender;
import com.peltara.restclient.RestClientConfig;
import permissions.DevicePermissions;
import util.provider.Provider;

/**
 * The telemetry event sender's providers in the graph (part 17): the Sytara sender, over the rest
 * client that the graph gives, with the options of each message type that it sends (the event
 * schemas) and its hashers.
 */
final class TelemetryBindings {
    private TelemetryBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        EventModule events = new EventModule();
        Map<Class<?>, Provider<SenderOptions>> schemas = new HashMap<>();
        PermissionEventSchemaFactory devicePermissions = new PermissionEventSchemaFactory(events, 1);
        schemas.put(DevicePermissions.class, devicePermissions::createConfig);
        // The URL detections that the safe-browsing publisher sends (part 8)
        schemas.put(TalvoBexEvent.class, new DeviceEventSchemaFactory(events, 3)::createConfig);
        // The safe-browsing usage report that the usage initializer sends (part 8)
        schemas.put(com.peltara.briletro.messages.safe_browsing.SafeBrowsingUsage.class,
                new PermissionEventSchemaFactory(events, 2)::createConfig);
        // The app logs that the log manager sends (device_log)
        schemas.put(DeviceLog.class, new CellEventSchemaFactory(events, 1)::createConfig);
        // The onboarding error log that the error reporter sends (part 2)
        schemas.put(mivalor.MivaLorErrorLog.class, new ArmorEventSchemaFactory(events, 0)::createConfig);
        SenderOptionsRegistry options = new SenderOptionsRegistry(schemas);
        HasherRegistry hashers = new HasherRegistry(new HashMap<>());
        graph.bind(SenderComponent.class, () -> new SenderComponent() {
            private SytaraEventSender sender;

            @Override
            public Application application() {
                return application;
            }

            @Override
            public SenderOptionsRegistry getOptionsRegistry() {
                return options;
            }

            @Override
            public HasherRegistry getHashers() {
                return hashers;
            }

            @Override
            public synchronized SytaraEventSender getSender() {
                if (sender == null) {
                    sender = new SytaraEventSender(application,
                            () -> graph.get(RestClientConfig.class).getRestClientProvider().getRestClient(),
                            Collections.emptySet());
                }
                return sender;
            }

            /**
             * No metadata source is in the tree (MetadataFactory's SytaraSender is absent), so the
             * events carry the sender's own metadata only.
             */
            @Override
            public MetadataProvider getMetadataProvider() {
                return null;
            }
        });
    }
}
