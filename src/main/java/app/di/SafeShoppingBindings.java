package app.di;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.att.mobilesecurity.compose.network.safeshoppingbanking.SyraRoComponent;

import java.util.Calendar;
import java.util.HashMap;

import app.common.AppSettings;
import platform.AndroidAppSettings;
import app.config2.BuildInfo2;
import app.evvelia.EvveLiaClient;
import app.notification2.NotificationController;
import app.notification2.SafeBrowsingNotifications;
import app.ralvevex.permission.SafeBrowsingStatus;
import app.safebrowsing6.RecentUrlCache;
import app.state7.Snapshot;
import app.util.DateFormatter2;
import scan.cache.RetryCooldown;
import services.CopyServiceProvider;
import support.ApiClient;

/**
 * Part 9's providers in the graph (safe shopping and banking): the injection of the accessibility
 * service that rates the sites open in Chrome, the safe browsing notifications that it shows and
 * the URL rating client that it asks.
 *
 * The URL rating backend's address is a setting: the string under URL_RATING_ADDRESS in the
 * application's default shared preferences, read when the client is first asked for. With no
 * address the client has no backend and answers every verification with an error.
 */
final class SafeShoppingBindings {
    static final String URL_RATING_ADDRESS = "url_rating_backend_address";

    private SafeShoppingBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        graph.bind(NotificationController.class, () -> {
            Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            PendingIntent contentIntent = PendingIntent.getActivity(application, 0,
                    launch != null ? launch : new Intent(), PendingIntent.FLAG_IMMUTABLE);
            return new SafeBrowsingNotifications(application,
                    graph.get(app.notify.model.NotificationController.class), contentIntent);
        });
        graph.bind(EvveLiaClient.class, () -> {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
            String address = preferences.getString(URL_RATING_ADDRESS, null);
            Snapshot.Record2 backend = address == null || address.isEmpty()
                    ? null : new Snapshot.Record2(address, new HashMap<>(), new HashMap<>());
            BuildInfo2 buildInfo = graph.get(CopyServiceProvider.class).buildConfigWrapper();
            ApiClient apiClient = new ApiClient(application, application.getPackageName(),
                    application.getPackageName(), "MOBILESECURITY/" + buildInfo.versionName);
            AppSettings settings = graph.get(AppSettings.class);
            return new EvveLiaClient(new Snapshot.WorkPair(backend, null), apiClient, settings, new RetryCooldown());
        });
        graph.bind(SyraRoComponent.class, () -> service -> {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
            service.setUserActionIgnoringCache(RecentUrlCache.getInstance());
            service.setSharedPreferences(preferences);
            service.setAccessibilityAndOverlayPermissionHelper(
                    new SafeBrowsingStatus(application, preferences, new DateFormatter2(Calendar.getInstance())));
            service.setSafeBrowsingNotificationManager(graph.get(NotificationController.class));
        });
    }
}
