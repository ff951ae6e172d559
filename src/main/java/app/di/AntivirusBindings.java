package app.di;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import app.analytics.AnalyticsComponent;
import app.common.AppSettings;
import app.core.FeatureConfig;
import app.permissions.EventTracker;
import app.permissions.GrantStatus;
import app.permissions.Permission;
import app.permissions.PermissionState;
import app.permissions.Permissions;
import app.rx.dispatch.ScanHistoryInteractor;
import app.rx.dispatch.ScanHistoryViewHolder;
import app.scan.model.Scanner;
import av.scan.ScanManager;
import av.scan.ScanPreferences;
import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.my_device.device_scan.scan_history.DeviceScanHistoryInjector;
import com.telteno.sdk.alravio.internal.WorkProgressObserver;
import com.telteno.ucf.ultralightmanager.ClientCredentials;
import com.telteno.ucf.ultralightmanager.InfectionStore;
import com.telteno.ucf.ultralightmanager.UltralightScanManager;
import notification.viewmodel.NotificationViewModel;
import android.os.Handler;
import android.os.Looper;
import app.util.DateFormatter2;
import java.util.Calendar;
import rx.schedulers.Schedulers;
import services.CopyServiceProvider;
import standin.analytics.LocalAnalytics;

/**
 * Part 4's providers in the graph (device antivirus): the antivirus manager (av.scan.ScanManager,
 * asked for as NotificationViewModel) over the scan service's client, the permission that it needs
 * and the SDK's event tracker that it logs to; made as the SDK's service module makes them.
 *
 * The scanner's configuration server is a setting: the string under SCAN_CONFIG_ADDRESS in the
 * application's default shared preferences, read when the client is first asked for; without it,
 * the SDK's configured address (empty in this build's resources). The client logs in with the
 * credentials that the SDK's activation stores through Scanner.setCredentials.
 */
final class AntivirusBindings {
    static final String SCAN_CONFIG_ADDRESS = "scan_config_server_address";

    private AntivirusBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        graph.bind(EventTracker.class,
                () -> (LocalAnalytics) graph.get(AnalyticsComponent.class).getListener());
        graph.bind(Permissions.class, () -> () -> {
            boolean granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? Environment.isExternalStorageManager()
                    : application.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED;
            return new PermissionState(Permission.WRITE_EXTERNAL_STORAGE,
                    granted ? GrantStatus.GRANTED : GrantStatus.NOT_GRANTED, granted);
        });
        graph.bind(Scanner.class, () -> {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
            String address = preferences.getString(SCAN_CONFIG_ADDRESS, null);
            if (address == null || address.isEmpty()) {
                address = new FeatureConfig(application).getMivonixUri();
            }
            return new UltralightScanManager(application, address,
                    new ClientCredentials(application, "00000000-0000-0000-0000-000000000000"),
                    application.getPackageName());
        });
        graph.bind(NotificationViewModel.class, () -> new ScanManager(
                application,
                graph.get(EventTracker.class),
                graph.get(CopyServiceProvider.class).clock(),
                new WorkProgressObserver(application),
                new ScanPreferences(application),
                new InfectionStore(application),
                graph.get(Scanner.class),
                graph.get(AppSettings.class),
                graph.get(Permissions.class)));
        // The scan history screen's component, over the antivirus manager's history.
        graph.bindBuilder(DeviceScanHistoryInjector.DeviceScanHistorySubcomponentFactory.class,
                () -> new ScanHistoryFactory(application, graph.get(NotificationViewModel.class)));
    }

    static final class ScanHistoryFactory implements DeviceScanHistoryInjector.DeviceScanHistorySubcomponentFactory {
        private final Application application;
        private final NotificationViewModel antivirusManager;

        ScanHistoryFactory(Application application, NotificationViewModel antivirusManager) {
            this.application = application;
            this.antivirusManager = antivirusManager;
        }

        @Override
        public AppComponent.DeviceScanHistorySubcomponentBuilder withModule(ScanHistoryViewHolder cardViewsHolder) {
            return new AppComponent.DeviceScanHistorySubcomponentBuilder(cardViewsHolder,
                    new ScanHistoryInteractor(application, antivirusManager, new DateFormatter2(Calendar.getInstance())),
                    Schedulers.from(new Handler(Looper.getMainLooper())::post));
        }

        @Override
        public DeviceScanHistoryInjector get() {
            return withModule(null).build();
        }
    }
}
