package app.di;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.device2.SdkVersion;
import app.draneto.DraneToHost;
import app.draneto.MonitorImpl;
import app.notification3.PendingIntentFactory;
import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.network.wifi_security.vpn_disconnect.DraneToComponent;
import app.session2.Refreshable;
import app.session2.SessionProvider;
import app.session2.WifiScanResultsTaskFactory;
import app.session2.WifiScanner;
import rx.schedulers.Schedulers;
import scheduler.api.JobStoreProvider;
import settings.nav.SystemSettingsNavigator;

/**
 * Part 7's providers in the graph (Wi-Fi security): the Wi-Fi scanner that the scan-results task
 * runs (WifiScanResultsTaskExecutorFactory looks it up as the current session) and that the Wi-Fi
 * security checker refreshes when it has no verdict for the connected network; the components of
 * the Wi-Fi security screens; the network-security prober.
 */
final class WifiSecurityBindings {
    private WifiSecurityBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        graph.bind(SessionProvider.class, () -> {
            WifiScanner scanner = new WifiScanner(graph.get(JobStoreProvider.class),
                    new WifiScanResultsTaskFactory(new SdkVersion()),
                    (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE),
                    Schedulers.computation(),
                    LoggerFactory.getLogger(WifiScanner.class.getName()));
            return new SessionProvider() {
                @Override
                public Application application() {
                    return application;
                }

                @Override
                public Refreshable currentSession() {
                    return scanner;
                }
            };
        });
        graph.bindBuilder(DraneToComponent.DraneToComponentFactory.class, () -> new DraneToFactory(application));
        // The network-security prober on the module singleton, as NetworkSecurityModuleFactory
        // builds it: initialize starts the network state monitor and its responders.
        graph.bind(sydanix.ProbingCallback.class, () -> new sydanix.NetworkSecurityProber(application,
                com.peltara.networksecurity.internal.NetworkSecurityModule.getInstance()));
    }

    /**
     * The handler of NetworkSecurityService's publish_disconnect work, on the module singleton.
     */
    static app.relay.RelayHandler disconnectPublisher() {
        return new com.peltara.networksecurity.internal.DisconnectPublisher(
                com.peltara.networksecurity.internal.NetworkSecurityModule.getInstance());
    }

    /**
     * The handler of NetworkSecurityService's captive_portal_detection work, on the module singleton.
     */
    static app.relay.RelayHandler captivePortalDetection() {
        return new com.peltara.networksecurity.internal.CaptivePortalDetection(
                com.peltara.networksecurity.internal.NetworkSecurityModule.getInstance());
    }

    /**
     * The VPN-disconnect screen's component: its presenter opens the system's VPN settings.
     */
    static final class DraneToFactory implements DraneToComponent.DraneToComponentFactory {
        private final Application application;

        DraneToFactory(Application application) {
            this.application = application;
        }

        @Override
        public AppComponent.DraneToComponentImpl createComponent(DraneToHost draneToHost) {
            return new AppComponent.DraneToComponentImpl(draneToHost.getView(), navigator(), logger());
        }

        @Override
        public DraneToComponent build() {
            return new AppComponent.DraneToComponentImpl(null, navigator(), logger());
        }

        private SystemSettingsNavigator navigator() {
            return new SystemSettingsNavigator(application, new SdkVersion(), new PendingIntentFactory(application));
        }

        private com.peltara.shaded.slf4j.Logger logger() {
            return LoggerFactory.getLogger(MonitorImpl.class.getName());
        }
    }
}
