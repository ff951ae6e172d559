package app.di;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.device2.SdkVersion;
import app.session2.Refreshable;
import app.session2.SessionProvider;
import app.session2.WifiScanResultsTaskFactory;
import app.session2.WifiScanner;
import rx.schedulers.Schedulers;
import scheduler.api.JobStoreProvider;

/**
 * Part 7's providers in the graph (Wi-Fi security): the Wi-Fi scanner that the scan-results task
 * runs (WifiScanResultsTaskExecutorFactory looks it up as the current session) and that the Wi-Fi
 * security checker refreshes when it has no verdict for the connected network.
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
    }
}
