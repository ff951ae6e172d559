/*
 * Builds an Observable of NotificationModel by passing what statusSource.observeApps(false) emits
 * through two operator stages. The holder only stores its six constructor arguments as public
 * fields. observeStatus reads statusSource itself and hands this holder to an IndexedFunc and an
 * IndexedMapper, which can reach the other fields through it.
 */
package app.status2;

import android.app.Application;

import app.functions.IndexedFunc;
import app.mappers.IndexedMapper;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationModel;
import app.security.event.ThreatFormatter;
import app.threats.AppInfoProvider;
import app.upgrade.notification.NotificationIntents;

import rx.Observable;

public final class StatusFlowHolder {

    public final Application application;
    public final MivonixSettings holder;
    public final AppInfoProvider statusSource;
    public final ThreatFormatter settings;
    public final NotificationChannel2 dependency;
    public final NotificationIntents sink;

    public StatusFlowHolder(
            Application application,
            MivonixSettings holder,
            AppInfoProvider statusSource,
            ThreatFormatter settings,
            NotificationChannel2 dependency,
            NotificationIntents sink
    ) {
        this.application = application;
        this.holder = holder;
        this.statusSource = statusSource;
        this.settings = settings;
        this.dependency = dependency;
        this.sink = sink;
    }

    public final Observable<NotificationModel> observeStatus() {
        // Each call builds a new chain in which the IndexedFunc stage runs before the
        // IndexedMapper stage.
        return statusSource.observeApps(false)
                .F(new IndexedFunc(this, 21))
                .F(new IndexedMapper(this, 24));
    }
}
