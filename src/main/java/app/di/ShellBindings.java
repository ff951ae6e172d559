package app.di;

import android.app.Application;

import java.util.LinkedHashSet;
import java.util.Set;

import app.logging5.LoggerHolder;
import app.navigation2.ActivityTrackerImpl;
import app.navigation2.NavigationHandler;
import app.navigation2.Navigator;
import app.notify.model.NotificationController;
import app.relay.AppComponent;
import app.relay.NorbeVioLauncher;
import app.relay.RelayHandler;
import app.session.SessionManager2;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Part 1's providers in the graph (app shell, navigation, deep links): the intent relay bus that
 * NorbeVioService hands each relayed intent through, and the navigation bus (Navigator) that
 * screens hand their Destinations to, which opens them from the activity that is in front.
 */
final class ShellBindings {
    private ShellBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        NorbeVioLauncher launcher = new NorbeVioLauncher(application);
        graph.bind(AppComponent.class, () -> new AppComponent() {
            private final SessionManager2 registry = new SessionManager2(relayHandlers(graph));

            @Override
            public Application application() {
                return application;
            }

            @Override
            public NorbeVioLauncher getStartupComponent() {
                return launcher;
            }

            @Override
            public SessionManager2 getTelemetry() {
                return registry;
            }
        });
        // Made with the graph, as the application starts, so the screen in front is known before
        // anything first asks for the navigator.
        ActivityTrackerImpl activityTracker = new ActivityTrackerImpl(application);
        graph.bind(Navigator.class, () -> new NavigationHandler(application, activityTracker,
                new LoggerHolder(application), new LoggerHolder(application),
                LoggerFactory.getLogger(NavigationHandler.class.getName())));
    }

    /**
     * The relay handlers that NorbeVioService sends intents to, each by the actions it lists. A
     * part whose handler comes into the build adds it here.
     */
    static Set<RelayHandler> relayHandlers(AppComponent2 graph) {
        Set<RelayHandler> handlers = new LinkedHashSet<>();
        handlers.add(AntiTheftBindings.screamService(graph));
        handlers.add(AntiTheftBindings.locationRequestHandler(graph));
        handlers.add(AntiTheftBindings.theftAlertReceiver(graph));
        handlers.add(BillingBindings.redeemCodeHandler(graph));
        handlers.add((RelayHandler) graph.get(NotificationController.class));
        handlers.add(OnboardingBindings.legacyMigrationInitializer(graph));
        handlers.add(SafeBrowsingBindings.safeBrowsingReceiver(graph));
        return handlers;
    }
}
