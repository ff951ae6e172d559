/*
 * One-time migration of backup preferences. execute returns at once if the completion flag is set;
 * otherwise it subscribes to the account settings stream, mapped through VpnRxMapper with code 9,
 * and an ActionDispatcher with action 0 calls back into putBooleanIfAbsent to write the backup
 * defaults.
 */
package app.callbacks6;

import app.animation.IdentityTextTransformation;

import android.content.SharedPreferences;

import app.vpn.VpnRxMapper;

import account2.AccountSettingsProvider;

import app.init2.Callback;

import rx.Observable;

public final class BackupMigration implements Callback
{

    public final SharedPreferences preferences;
    public final AccountSettingsProvider accountSource;
    public final Observable<Void> completionSignal;

    public BackupMigration(SharedPreferences prefs, Observable<Void> completionSignal, AccountSettingsProvider accountSource)
    {
        this.preferences = prefs;
        this.completionSignal = completionSignal;
        this.accountSource = accountSource;
    }

    @Override
    public final void execute()
    {
        // Once the flag is true, later calls return without subscribing again.
        boolean migrationDone = preferences.getBoolean("backup_migration_completed", false);
        if (migrationDone)
        {
            return;
        }
        accountSource.observeSettings().W(new VpnRxMapper(this, 9)).T(new ActionDispatcher(this, 0));
        // The completion flag is written as soon as the subscription is set up, without waiting
        // for an emission.
        putBooleanIfAbsent("backup_migration_completed", true);
    }

    public final void putBooleanIfAbsent(String preference, boolean state)
    {
        // Existing keys are left untouched whatever their value; for example backup_pictures
        // already stored as true stays true even when state is false.
        boolean fallbackPrefs = preferences.contains(preference);
        if (!fallbackPrefs)
        {
            IdentityTextTransformation.putBooleanPreference(preferences, preference, state);
        }
    }
}
