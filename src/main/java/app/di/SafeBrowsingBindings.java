package app.di;

import android.app.Application;

import account2.AccountSettings;
import account2.AccountSettingsProvider;
import app.analytics.AnalyticsComponent;
import app.device2.DeviceInfo;
import app.device2.LabelProvider;
import app.di.factory.AllowListFilter;
import app.di.factory.SafeBrowsingClientInfo;
import app.di.factory.SafeBrowsingReceiver;
import app.di.factory.SafeBrowsingUrlChecker;
import app.network.lookup.NetworkLookup;
import app.notify.model.NotificationController;
import app.safebrowsing.store.SafeBrowsingErrorStore;
import app.safebrowsing3.PcpClient;
import app.safebrowsing3.PcpElviVikClientImpl;
import app.safebrowsing3.TlsSocketFactoryProvider;
import app.safebrowsing5.CategorizedUrlListener;
import app.safebrowsing5.FeatureGate;
import app.safebrowsing5.HolderProvider;
import app.safebrowsing5.NetworkStateTracker;
import app.safebrowsing5.PcpModeController;
import app.safebrowsing5.PcpModeSettings;
import app.safebrowsing5.Refreshable;
import app.safebrowsing5.SafeBrowsingComponent;
import app.safebrowsing5.SafeBrowsingManager;
import app.safebrowsing5.SafeBrowsingUtils;
import app.safebrowsing5.StringSupplier;
import app.safebrowsing5.UrlCacheHolder;
import app.safebrowsing5.UrlEventFilter;
import app.safebrowsing5.UrlEventTracker;
import app.safebrowsing6.RecentUrlCache;
import app.subscription2.CompositeSubscription;
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidLegacyStorage;
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidStore;
import com.peltara.restclient.RestClientConfig;
import com.peltara.safebrowsingcore.internal.SafeBrowsingClientProvider;
import com.peltara.safebrowsingcore.internal.SafeBrowsingCounters;
import com.peltara.safebrowsingcore.internal.SafeBrowsingEventPublisher;
import com.peltara.safebrowsingcore.internal.SafeBrowsingSettingsStore;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.shaded.slf4j.LoggerFactory;
import safebrowsing.aggregation.TordaNoReasonAggregator;
import safebrowsing4.SafeBrowsingDatabase;
import schedulers.SchedulerHolder;

/**
 * Part 8's providers in the graph (safe browsing and VPN): the relay handler of the blocked-site
 * notification's actions, which ShellBindings adds to the relay.
 */
final class SafeBrowsingBindings {
    private SafeBrowsingBindings() {
    }

    /**
     * The safe-browsing core's component (nothing in the tree implements it): each collaborator is
     * made on first use and kept, since the manager, the aggregator, the pause tracker, the usage
     * initializer and the categorization client read the component back while they are made.
     */
    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        // The categorization client's device part: the user agent and the device label
        graph.bind(copyservice.CopyServiceProvider.class, () -> {
            SafeBrowsingClientInfo clientInfo = new SafeBrowsingClientInfo(
                    graph.get(RestClientConfig.class).getUserAgentConfig(),
                    new DeviceGuidStore(application.getSharedPreferences("device_guid", 0), new DeviceGuidLegacyStorage()),
                    new DeviceInfo(application), graph.get(AnalyticsComponent.class).getListener(),
                    SafeBrowsingErrorStore.getInstance(), LoggerFactory.getLogger(SafeBrowsingClientInfo.class.getName()));
            return new copyservice.CopyServiceProvider() {
                @Override
                public LabelProvider getLabelProvider() {
                    return clientInfo;
                }

                @Override
                public DeviceInfo getDeviceInfo() {
                    return clientInfo.getAndroidDeviceInfoUtils();
                }
            };
        });
        graph.bind(SafeBrowsingComponent.class, () -> new SafeBrowsingComponent() {
            private PcpClient channel;
            private SafeBrowsingManager manager;
            private NetworkStateTracker tracker;
            private PcpModeController mode;
            private SafeBrowsingUsageInitializer usage;
            private TordaNoReasonAggregator aggregator;
            private UrlEventTracker checker;
            private UrlEventFilter allowList;

            @Override
            public Application application() {
                return application;
            }

            @Override
            public synchronized PcpClient getFeatureFlags() {
                if (channel == null) {
                    TlsSocketFactoryProvider sockets = new TlsSocketFactoryProvider();
                    sockets.context = application;
                    channel = new PcpElviVikClientImpl(sockets);
                }
                return channel;
            }

            @Override
            public synchronized SafeBrowsingManager getEventLogger() {
                if (manager == null) {
                    try {
                        manager = new SafeBrowsingManager(application);
                    } catch (java.net.SocketException e) {
                        throw new IllegalStateException("safe browsing manager: " + e, e);
                    }
                }
                return manager;
            }

            @Override
            public HolderProvider getUrlStore() {
                return SafeBrowsingSettingsStore.getInstance();
            }

            @Override
            public synchronized NetworkStateTracker getSettingsStore() {
                if (tracker == null) {
                    tracker = new NetworkStateTracker();
                }
                return tracker;
            }

            @Override
            public StringSupplier getUrlClient() {
                // The client info is both the label provider and the user-agent supplier
                return (SafeBrowsingClientInfo) graph.get(copyservice.CopyServiceProvider.class).getLabelProvider();
            }

            // The URL reactor's refreshable: the counters' tracker (chosen; the component named a
            // type of another part here)
            @Override
            public Refreshable getPreferences() {
                return getSettingsStore();
            }

            @Override
            public AccountSettings.DeviceState getDeviceState() {
                AccountSettings settings = graph.get(AccountSettingsProvider.class).getSettings();
                return settings == null ? null : settings.deviceState();
            }

            // The allow list that nothing in the tree fills yet: it lets no URL pass unchecked
            @Override
            public synchronized UrlEventFilter getIdentityProvider() {
                if (allowList == null) {
                    allowList = new AllowListFilter(new SafeBrowsingUtils(), java.util.ArrayList::new);
                }
                return allowList;
            }

            // The detection toggle that the malicious-URL handler reads: the safe-browsing setting
            @Override
            public FeatureGate getSettingsManager() {
                return () -> SafeBrowsingSettingsStore.getInstance().get().enabled;
            }

            @Override
            public synchronized SafeBrowsingUsageInitializer getUsageInitializer() {
                if (usage == null) {
                    usage = new SafeBrowsingUsageInitializer();
                }
                return usage;
            }

            @Override
            public synchronized PcpModeController getPcpModeController() {
                if (mode == null) {
                    mode = new PcpModeSettings(application.getSharedPreferences("SafeBrowsing", 0));
                }
                return mode;
            }

            // The URL check over the categorization client; a detection's warning goes to the
            // blocked-site notifier once that is in the build (until then it is logged)
            @Override
            public synchronized UrlEventTracker getUrlCache() {
                if (checker == null) {
                    com.peltara.shaded.slf4j.Logger logger = LoggerFactory.getLogger(SafeBrowsingUrlChecker.class.getName());
                    checker = new SafeBrowsingUrlChecker(SafeBrowsingClientProvider.getInstance(),
                            new SafeBrowsingEventPublisher(), RecentUrlCache.getInstance(), SafeBrowsingCounters.getInstance(),
                            SafeBrowsingDatabase.getInstance(),
                            event -> logger.info("{} blocked-site warning for {}", "[SafeBrowsingUrlChecker]", event),
                            UrlCacheHolder.cache.getInstance(), graph.get(NetworkLookup.class).get("pcp_web_content"),
                            new CompositeSubscription(), SchedulerHolder.getInstance().computationScheduler, logger);
                }
                return checker;
            }

            // Categorized URLs go to the counters' report stream
            @Override
            public CategorizedUrlListener getAnalyticsTracker() {
                return SafeBrowsingCounters.getInstance()::publish;
            }

            @Override
            public synchronized TordaNoReasonAggregator getPausedReasonAggregator() {
                if (aggregator == null) {
                    aggregator = new TordaNoReasonAggregator();
                }
                return aggregator;
            }
        });
    }

    /**
     * Proceed puts the site on the recent-URL allow list that the URL checker reads and takes the
     * warning down; proceed and dismiss are tracked.
     */
    static SafeBrowsingReceiver safeBrowsingReceiver(AppComponent2 graph) {
        return new SafeBrowsingReceiver(graph.get(NotificationController.class), RecentUrlCache.getInstance(),
                graph.get(AnalyticsComponent.class).getListener());
    }
}
