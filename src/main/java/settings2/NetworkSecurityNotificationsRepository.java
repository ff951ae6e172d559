/*
 * Reads, observes and saves NetworkSecurityNotificationsSettings: as an rx Observable, directly,
 * or by storing.
 */
package settings2;

import rx.Observable;

public interface NetworkSecurityNotificationsRepository {
    Observable<NetworkSecurityNotificationsSettings> observeSettings();

    NetworkSecurityNotificationsSettings get();

    void saveSettings(NetworkSecurityNotificationsSettings settings);
}
