package app.di;

import android.app.Application;

import java.util.LinkedHashSet;
import java.util.Set;

import account2.AccountSettingsProvider;
import app.analytics.AnalyticsComponent;
import app.dispatch2.DispatchContract;
import app.dispatch2.DispatchHost;
import app.dispatch2.DispatchPresenter;
import app.logging5.LoggerHolder;
import app.navigation2.ActivityTracker;
import app.navigation2.ActivityTrackerImpl;
import app.navigation2.NavigationHandler;
import app.navigation2.Navigator;
import app.notify.model.NotificationController;
import app.relay.AppComponent;
import app.relay.NorbeVioLauncher;
import app.relay.RelayHandler;
import app.session.SessionManager2;
import com.att.mobilesecurity.ui.launcher.AttOneAppLoadDispatchActivity;
import com.peltara.shaded.slf4j.LoggerFactory;
import rx.schedulers.Schedulers;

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
        graph.bind(ActivityTracker.class, () -> activityTracker);
        graph.bind(Navigator.class, () -> new NavigationHandler(application, activityTracker,
                new LoggerHolder(application), new LoggerHolder(application),
                LoggerFactory.getLogger(NavigationHandler.class.getName())));
        graph.bindBuilder(DispatchContract.DispatchComponentFactory.class, () -> dispatchComponentFactory(graph));
    }

    /**
     * The legacy load dispatch's component (AttOneAppLoadDispatchActivity): the graph's navigator,
     * and a presenter over the account settings that sign-in keeps, which starts the anonymous
     * registration as the splash router does and routes on the main thread.
     */
    static DispatchContract.DispatchComponentFactory dispatchComponentFactory(AppComponent2 graph) {
        return new DispatchContract.DispatchComponentFactory() {
            private DispatchHost host;

            @Override
            public DispatchContract.DispatchComponentFactory createComponent(DispatchHost host) {
                this.host = host;
                return this;
            }

            @Override
            public DispatchContract.DispatchComponent build() {
                return get();
            }

            @Override
            public DispatchContract.DispatchComponent get() {
                DispatchHost module = host;
                Application application = graph.applicationHolder.application;
                DispatchPresenter presenter = new DispatchPresenter(module, graph.get(AccountSettingsProvider.class),
                        StartBindings.ANONYMOUS_REGISTRATION::dismiss, graph.get(AnalyticsComponent.class).getListener(),
                        Schedulers.from(application.getMainExecutor()));
                return new DispatchContract.DispatchComponent() {
                    @Override
                    public DispatchHost getHost() {
                        return module;
                    }

                    @Override
                    public DispatchPresenter getPresenter() {
                        return presenter;
                    }

                    @Override
                    public void dispatchTo(AttOneAppLoadDispatchActivity activity) {
                        activity.setAppNavigator(graph.get(Navigator.class));
                        activity.setIntentDispatcher(presenter);
                    }
                };
            }
        };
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
        handlers.add(WifiSecurityBindings.disconnectPublisher());
        handlers.add(WifiSecurityBindings.captivePortalDetection());
        return handlers;
    }
}
