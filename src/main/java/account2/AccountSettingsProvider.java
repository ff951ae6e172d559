/*
 * Supplies the current account settings as a snapshot or as an rx Observable, plus a deprecated
 * setter.
 */
package account2;

import rx.Observable;

public interface AccountSettingsProvider {

    public abstract AccountSettings getSettings();

    public abstract Observable<AccountSettings> observeSettings();

    @Deprecated
    public abstract void setSettings(AccountSettings accountSettings);

}
