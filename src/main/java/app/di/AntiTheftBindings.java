package app.di;

import android.app.Application;
import android.content.Context;
import android.os.PowerManager;
import android.os.Vibrator;

import com.google.android.gms.common.util.DefaultClock;
import com.peltara.plugin.lmscommons.utils.VibrationContext;
import com.peltara.restclient.RestClientConfig;

import account2.TokenStore;
import app.analytics.AnalyticsComponent;
import app.device2.PolicyFileExtractor;
import app.device2.SdkVersion;
import app.scream.ScreamDependencies;
import app.scream.ScreamReportSender;
import app.scream.ScreamService;
import app.scream.ScreamSoundPlayer;
import app.scream.ScreamState;
import app.scream.ScreamVibrationState;
import deviceadmin.DeviceAdminHandler;
import rx.subjects.BehaviorSubject;

/**
 * Part 6's providers in the graph (anti-theft: theft alerts, locate, scream): the handler that the
 * device administrator receiver looks up, and the scream relay handler that ShellBindings adds to
 * the relay.
 */
final class AntiTheftBindings {
    private AntiTheftBindings() {
    }

    static void bind(AppComponent2 graph) {
        graph.bind(DeviceAdminHandler.class, () -> new DeviceAdminHandler() {
        });
    }

    /**
     * The scream relay handler: it plays the sound and vibrates on the device for the time the
     * command asks, then reports the scream through the rest client that the graph gives.
     */
    static ScreamService screamService(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        PolicyFileExtractor config = PolicyFileExtractor.getInstance();
        ScreamReportSender reporter = new ScreamReportSender(
                () -> graph.get(RestClientConfig.class).getRestClientProvider().getRestClient(),
                new MasterToken(graph));
        Vibrator vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        return new ScreamService(
                new ScreamSoundPlayer(application, config),
                reporter,
                new ScreamDependencies(),
                (PowerManager) application.getSystemService(Context.POWER_SERVICE),
                () -> graph.get(AnalyticsComponent.class).getListener(),
                new ScreamState(DefaultClock.getInstance()),
                new ScreamVibrationState(new VibrationContext(vibrator, new SdkVersion())),
                BehaviorSubject.create(com.peltara.plugin.scream.ScreamState.NOT_SCREAMING));
    }

    /**
     * The account's master token, kept by the token store that sign-in binds in the graph; read
     * when a report is sent.
     */
    static final class MasterToken implements TokenStore {
        private final AppComponent2 graph;

        MasterToken(AppComponent2 graph) {
            this.graph = graph;
        }

        @Override
        public String getToken() {
            return graph.get(TokenStore.class).getToken();
        }

        @Override
        public void setToken(String authorizationToken) {
            graph.get(TokenStore.class).setToken(authorizationToken);
        }
    }
}
