/*
 * Groups the streams and the refresh target that LegacyMigrationInitializer.execute combines. Each
 * bootObservable emission starts watching premiumObservable, and each change to true calls refresh
 * on featuresFetchManager.
 */
package app.account2;

import account2.AccountSettingsProvider;
import account2.Refreshable;
import rx.Observable;

public final class MigrationTriggers {

    public final Observable<Void> bootObservable;
    public final AccountSettingsProvider settingsStorage;
    public final Observable<Boolean> premiumObservable;
    public final Refreshable featuresFetchManager;

    public MigrationTriggers(Observable<Void> bootObservable,
                             AccountSettingsProvider settingsStorage,
                             Observable<Boolean> premiumObservable,
                             Refreshable featuresFetchManager) {
        this.bootObservable = bootObservable;
        this.settingsStorage = settingsStorage;
        this.premiumObservable = premiumObservable;
        this.featuresFetchManager = featuresFetchManager;
    }
}
