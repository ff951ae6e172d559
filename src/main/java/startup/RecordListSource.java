/*
 * Provides a stream of notification lists derived from the update-status stream: each distinct
 * value switches to a new inner stream built by a VpnRxMapper bound to this source.
 */
package startup;

import java.util.List;

import notify.DefaultNotificationChannel;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationModel;
import app.notify.model.NotificationsProvider;
import app.storage2.StorageConfig;
import app.forcedupdate2.UpdateStatusSource;
import app.vpn.VpnRxMapper;

import rx.Observable;

public final class RecordListSource implements NotificationsProvider {
    public final NotificationChannel2 notificationChannel;
    public final UpdateStatusSource updateStatusSource;
    public final StorageConfig storageConfig;

    /**
     * Takes a DefaultNotificationChannel but stores it as NotificationChannel2, so the former must
     * stay assignable to the latter.
     */
    public RecordListSource(DefaultNotificationChannel notificationChannel, UpdateStatusSource updateStatusSource, StorageConfig storageConfig) {
        this.notificationChannel = notificationChannel;
        this.updateStatusSource = updateStatusSource;
        this.storageConfig = storageConfig;
    }

    @Override
    public final Observable<List<NotificationModel>> getNotifications() {
        Observable observable = this.updateStatusSource.observeEnabled();
        // switchMap drops the previous inner stream on every new value, so distinctUntilChanged
        // keeps repeated equal values from restarting it.
        return observable.distinctUntilChanged().switchMap(new VpnRxMapper(this, 15));
    }
}
