package app.di;

import android.app.Application;

import com.peltara.logmanagercore.LogHeaderInformation;
import com.peltara.logmanagercore.LogManager;
import com.peltara.logmanagercore.LogManagerComponent;
import com.peltara.logmanagercore.LogManagerFactory;
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidLegacyStorage;
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidStore;

import app.config2.BuildInfo2;
import app.device2.DeviceInfo;
import app.di.providers.FeedbackLogManagerProvider;
import app.di.providers.LogHeaderFormatter;
import app.logging4.LogLevelConfigurer;
import app.logging4.LogManagerAdapter;
import logmanager.LogManagerFeatureConfig;
import logmanager.LogUploader;
import snap.ZenmeViaStore;

/**
 * The logging part's providers in the graph: the log manager's file settings, a new provider on
 * each call; the log manager (a new one on each call, as ApplicationProviderFactory's variant 2
 * makes it), the uploader over it (ModuleSwitchFactory's kind 9) and the header of sent logs; the
 * start-up step that starts logging (LogLevelConfigurer, app.entitlement4.ServiceFactory's kind 12)
 * with the switches of the build (ModuleProviderFactory0's kind 6, for a build that is not internal).
 */
final class LoggingBindings {
    private LoggingBindings() {
    }

    static void bind(AppComponent2 graph) {
        LogManagerComponent logManagerComponent = FeedbackLogManagerProvider::new;
        graph.bind(LogManagerComponent.class, () -> logManagerComponent);
        Application application = graph.applicationHolder.application;
        graph.bind(LogManager.class, () -> new LogManagerFactory().create());
        graph.bind(LogUploader.class, () -> new LogManagerAdapter(graph.get(LogManager.class)));
        graph.bind(LogHeaderInformation.class, () -> new LogHeaderFormatter(application, new DeviceInfo(application),
                new DeviceGuidStore(application.getSharedPreferences("device_guid", 0), new DeviceGuidLegacyStorage()),
                new ZenmeViaStore(application.getSharedPreferences("snap_activation_store", 0))));
        boolean debug = new BuildInfo2().debuggable;
        graph.bind(LogLevelConfigurer.class, () -> new LogLevelConfigurer(graph.get(LogManager.class),
                new LogManagerFeatureConfig(debug, true, !debug, 3, 4, debug, !debug, !debug)));
    }
}
