/*
 * Registers the notification providers on the graph: a listener that hands push-open receivers
 * their launcher, the notification controller, the system-setting checker, the saved Wi-Fi alert
 * types, the Wi-Fi alerts screen's component factory and the sticky foreground service's pipeline
 * factory. Every provider is a lambda, so graph.get calls inside it run when the provider runs,
 * not during bind. The sticky pipeline is given one notification provider built by safeStatus,
 * whose routes follow the account's activation as AccountSettingsProvider reports it. The Wi-Fi
 * alerts presenter reaches the trust policy and the navigator through forwarding objects that look
 * them up in the graph on each call.
 */
package app.di;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.analytics.mparticle.internal.AppboyReceiver;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.plugin.notifications.internal.NotificationBuilder;
import com.peltara.plugin.notifications.internal.NotificationChannelCreator;
import com.peltara.plugin.notifications.internal.NotificationIdMapper;
import com.peltara.plugin.notifications.internal.NotificationPresenter;
import com.peltara.plugin.notifications.internal.NotificationsHolder;
import com.peltara.plugin.notifications.internal.sticky.NotificationService;
import com.peltara.plugin.notifications.internal.sticky.StickyForegroundPipeline;

import java.util.Collections;

import account2.AccountSettingsProvider;
import app.analytics.AnalyticsComponent;
import app.analytics8.AnalyticsHelper;
import app.calls.filter.PhoneNumberFormatter;
import app.config2.BuildInfo2;
import app.device2.PackageHelper;
import app.libraries.predicate.NotificationIntentHandler;
import app.navigation3.RouteResolver;
import app.notifications2.NotificationContract;
import app.notifications2.SafeStatusNotification;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationChannelValue;
import app.notify.model.NotificationsProvider;
import app.wiring.NotificationIntents;
import app.logging.ComponentKey;
import app.logging.ComponentProvider;
import app.network.lookup.NetworkLookup;
import com.att.mobilesecurity.application.AppComponent.GardeRaNotificationsComponentImpl;
import com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications.GardeRaNotificationsComponent;
import gardera.GardeRaActions;
import gardera.GardeRaNotificationsHolder;
import gardera.GardeRaNotificationsPresenter;
import network.NetworkSecuritySettings;
import network.TrustPolicyHolder;
import reactive.SettingsSubject;
import servicefactories.SettingsRepository;
import settings2.NetworkSecurityNotificationsRepository;
import feature.ObservableFeatureGroup;
import notifications.AppNotificationChecker;
import rx.Observable;
import rx.schedulers.Schedulers;

import app.appboy.AppboyReceiverListener;
import app.device2.SdkVersion;
import app.notification3.NetworkSecurityIntents;
import app.notification3.PendingIntentFactory;
import app.notify.model.NotificationController;
import app.relay.AppComponent;
import crypto2.Crypto;
import secureprefs.SecurePreferenceCache;

/**
 * Part 16's providers in the graph (notifications, push, marketing messaging): the injection of
 * the Braze push-open receiver, which relays through the relay bus's launcher, and the notification
 * controller (NotificationPresenter), which posts notifications on their channels and, as a relay
 * handler, turns their click and dismiss broadcasts into events, and the notification permission
 * checker that the screens inject.
 */
final class NotificationsBindings {
    /**
     * Only the static members are used; nothing instantiates this class.
     */
    private NotificationsBindings() {
    }

    /**
     * Reads the application once; the providers capture it, while the nested factories read it
     * again from graph.applicationHolder.
     */
    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        // A new listener per provider call; it holds no state beyond the captured application and
        // graph.
        graph.bind(AppboyReceiverListener.class, () -> new AppboyReceiverListener() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public void onAppboyReceived(AppboyReceiver appboyReceiver) {
                // The AppComponent lookup runs each time a receiver is handed over, so the relay's
                // component only has to be bound by then, not at bind time.
                appboyReceiver.mNorbeVioIntentFactory = graph.get(AppComponent.class).getStartupComponent();
            }
        });
        // Builds a fresh presenter per provider call; the system NotificationManager is fetched
        // once and shared by the presenter and its channel creator, so channel creation and
        // posting go through the same manager.
        graph.bind(NotificationController.class, () -> {
            NotificationManager notificationManager =
                    (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            // The private "notifications" preferences back the id mapper both directly and through
            // a SecurePreferenceCache with Crypto.shared(), so both views work on the same file.
            SharedPreferences preferences = application.getSharedPreferences("notifications", 0);
            return new NotificationPresenter(application, new NetworkSecurityIntents(application),
                    notificationManager,
                    new NotificationBuilder(application, new NotificationBuilder.NotificationBuilderScope()),
                    new NotificationIdMapper(preferences, new SecurePreferenceCache(preferences, Crypto.shared())),
                    new NotificationChannelCreator(notificationManager, new SdkVersion(),
                            new NotificationChannelCreator.ChannelCreatorScope()),
                    new PendingIntentFactory(application));
        });
        // The dashboards and the Wi-Fi alert settings inject this checker of the system setting.
        graph.bind(AppNotificationChecker.class, () -> new AppNotificationChecker(application));
        // The saved Wi-Fi alert types, in the app's default preferences.
        graph.bind(NetworkSecurityNotificationsRepository.class, () -> new SettingsRepository(
                application.getSharedPreferences(application.getPackageName() + "_preferences", 0), Observable.never()));
        // WifiAlertsFactory keeps the graph and builds a presenter only when the component asks
        // for one.
        graph.bindBuilder(GardeRaNotificationsComponent.GardeRaNotificationsComponentFactory.class,
                () -> new WifiAlertsFactory(graph));
        // The factory is a lambda from the service to a new pipeline, so each created pipeline
        // gets its own holder and a new safeStatus provider; the holder is given exactly one
        // provider. Observable.never() emits nothing and never completes.
        graph.bind(NotificationService.PipelineFactory.class, () -> service -> new StickyForegroundPipeline(service,
                new NotificationsHolder(Collections.singleton(safeStatus(graph))),
                new NotificationChannelCreator((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE),
                        new SdkVersion(), new NotificationChannelCreator.ChannelCreatorScope()),
                Schedulers.io(), Schedulers.from(application.getMainExecutor()),
                new NotificationBuilder(application, new NotificationBuilder.NotificationBuilderScope()),
                new NotificationIntentHandler(), new PackageHelper(application),
                graph.get(AnalyticsComponent.class).getListener(), Observable.<Boolean>never()));
    }

    /**
     * The sticky notification while nothing needs the user: the muted "everything is OK" one on
     * the sticky channel, opening the route that the account's activation and the forced-update
     * state give for the dashboard.
     */
    static NotificationsProvider safeStatus(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        // Boolean.TRUE.equals turns a null activated() into false; for example, settings with
        // activated() null map to false, and only a true value maps to true.
        Observable<Boolean> activated = graph.get(AccountSettingsProvider.class).observeSettings()
                .map(settings -> Boolean.TRUE.equals(settings.activated()));
        // The resolver gets two feature groups from that one stream, the activation and its
        // negation, so for each emission the two groups see opposite values, plus the
        // forced-update group from StartBindings.
        RouteResolver routes = new RouteResolver(new NotificationIntents(application, new PhoneNumberFormatter(application,
                PhoneNumberUtil.getInstance(), LoggerFactory.getLogger(PhoneNumberFormatter.class))),
                new ObservableFeatureGroup(activated), StartBindings.forcedUpdates(graph, new BuildInfo2()),
                new ObservableFeatureGroup(activated.map(done -> !done)));
        // The channel id is the package name plus ".STICKY_CHANNEL_ID", so a package
        // com.example.app gives "com.example.app.STICKY_CHANNEL_ID"; IMPORTANCE_LOW posts without
        // sound.
        NotificationChannelValue.Builder sticky = NotificationChannel2.builder()
                .setChannelId(application.getPackageName() + ".STICKY_CHANNEL_ID")
                .setName(application.getString(R.string.notification_channel_sticky_name))
                .setDescription(application.getString(R.string.notification_channel_sticky_description))
                .setImportance(NotificationManager.IMPORTANCE_LOW);
        // showBadge is a field of the builder, set directly before build so that the built channel
        // carries it.
        sticky.showBadge = false;
        NotificationChannel2 stickyChannel = sticky.build();
        // Named for SafeStatusNotification, so the display's lines are logged under that class.
        Logger logger = LoggerFactory.getLogger(SafeStatusNotification.class);
        // Each of the display's four methods only writes a debug line and changes nothing on
        // screen.
        NotificationContract display = new NotificationContract() {
            @Override
            public void getTitle() {
                logger.debug("title");
            }

            @Override
            public void hideNotification() {
                logger.debug("hide notification");
            }

            @Override
            public void showAlert() {
                logger.debug("show alert");
            }

            @Override
            public void showEverythingOk() {
                logger.debug("show everything is OK");
            }
        };
        // A new PendingIntentFactory is made here, separate from the controller's one.
        return new SafeStatusNotification(application, display, stickyChannel, new PendingIntentFactory(application),
                graph.get(AnalyticsHelper.class), routes);
    }

    /**
     * The Wi-Fi alert settings screen's presenter over the notification checker and the saved alert
     * types. The network-security policy (TrustPolicyHolder) and the threat screens' navigator
     * (ThreatScreenNavigator, a ComponentProvider) belong to the Wi-Fi part: they are looked up when
     * used, so the screen runs before that part binds them.
     */
    static final class WifiAlertsFactory implements GardeRaNotificationsComponent.GardeRaNotificationsComponentFactory {
        /**
         * Held so that the presenter's collaborators are looked up per presenter, and the policy
         * and navigator per call.
         */
        private final AppComponent2 graph;

        WifiAlertsFactory(AppComponent2 graph) {
            this.graph = graph;
        }

        /**
         * A null holder gives the component a null presenter; the component also receives
         * this::presenter so it can build one from a view.
         */
        @Override
        public GardeRaNotificationsComponentImpl createComponent(GardeRaNotificationsHolder holder) {
            return new GardeRaNotificationsComponentImpl(holder != null ? holder.getPresenter() : null, this::presenter);
        }

        @Override
        public GardeRaNotificationsComponent build() {
            // build() is createComponent(null), so a component made this way starts with no
            // presenter from a holder.
            return createComponent(null);
        }

        /**
         * Each call makes a new presenter with its own CompositeSubscription.
         */
        GardeRaNotificationsPresenter presenter(GardeRaActions view) {
            // Each method forwards to graph.get(TrustPolicyHolder.class) at call time, so the
            // Wi-Fi part's policy has to be bound only by the first call, not when the presenter
            // is made.
            TrustPolicyHolder policy = new TrustPolicyHolder() {
                @Override
                public void setConfig(NetworkSecuritySettings settings) {
                    graph.get(TrustPolicyHolder.class).setConfig(settings);
                }

                @Override
                public NetworkSecuritySettings get() {
                    return graph.get(TrustPolicyHolder.class).get();
                }

                @Override
                public SettingsSubject getSettings() {
                    return graph.get(TrustPolicyHolder.class).getSettings();
                }
            };
            // Forwards the same way to the graph's ComponentProvider on each navigate or
            // startIntent call.
            ComponentProvider navigator = new ComponentProvider() {
                @Override
                public void navigate(ComponentKey screen, boolean withAnimation) {
                    graph.get(ComponentProvider.class).navigate(screen, withAnimation);
                }

                @Override
                public void startIntent(android.app.Activity activity, android.content.Intent intent, boolean newTask,
                        android.os.Bundle options) {
                    graph.get(ComponentProvider.class).startIntent(activity, intent, newTask, options);
                }
            };
            Application application = graph.applicationHolder.application;
            // The presenter's feature group is the lookup's "safe_wifi" entry; results go to the
            // main executor and work runs on Rx io().
            return new GardeRaNotificationsPresenter(graph.get(AppNotificationChecker.class), view,
                    graph.get(NetworkSecurityNotificationsRepository.class), policy, new rx.subscriptions.CompositeSubscription(),
                    navigator, graph.get(NetworkLookup.class).get("safe_wifi"),
                    Schedulers.from(application.getMainExecutor()), Schedulers.io(),
                    LoggerFactory.getLogger(GardeRaNotificationsPresenter.class));
        }
    }
}
