/*
 * Migrates the security settings at startup, then publishes them and wires the scan subscriptions.
 * Each migration is gated by a preference flag written after it runs. Both migrations finish
 * before settingsSubject receives the current settings, so subscribers start from migrated values.
 * The remaining steps attach chains to ScanManager, ScanScheduler, ScanDependencies and
 * ScanSchedulerDependencies. Most use combineLatest, which emits only after every source has
 * emitted once, and then on each change.
 */
package app.scan3;

import android.content.SharedPreferences;
import android.util.Xml;

import app.bootstrap.DispatchingFunc1;

import app.callbacks4.CallbackDispatcher;
import app.callbacks4.CombinerFunction;

import app.callbacks6.ActionDispatcher;

import app.callbacks8.ActionCallback;

import app.di.providers.MultiFunction;

import app.filters.IndexedFilter;

import app.init2.Callback;
import app.init2.IndexedCallback;

import app.mapping.SwitchMapFunction;

import app.receivers.SubscriptionNotifRequestReceiver;

import app.scanner.callbacks.ScanSettingsCallback;
import app.scanner.di.ScanDependencies;

import app.scheduling.SchedulerFilter;

import app.security.event.SecuritySettings;
import app.security.event.SecuritySettingsImpl;

import app.state.ScanCombiner;
import app.state.ValueMapper;

import com.peltara.plugin.security.internal.ScanScheduler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import rx.Observable;

/**
 * Migrates the security settings on start and wires up the security related subscriptions.
 * It performs the following:
 * <ul>
 *   <li>Migrate security settings if they exist in legacy location.</li>
 *   <li>Migrate {@code is_aas_enabled_firsttime_upgrade} field if it doesn't exist.</li>
 * </ul>
 */
public final class SecuritySettingsMigrator implements Callback {
    public final ScanManager preferences;
    public final ScanPreferences legacyMigrator;
    public final ScanDependencies securityPreferences;
    public final ScanSchedulerDependencies legacyFileReader;
    public final ScanScheduler scanScheduler;

    public SecuritySettingsMigrator(ScanManager preferences,
            ScanPreferences legacyMigrator,
            ScanDependencies securityPreferences,
            ScanSchedulerDependencies legacyFileReader,
            ScanScheduler scanScheduler) {
        this.preferences = preferences;
        this.legacyMigrator = legacyMigrator;
        this.securityPreferences = securityPreferences;
        this.legacyFileReader = legacyFileReader;
        this.scanScheduler = scanScheduler;
    }

    @Override
    public final void execute() {
        ScanPreferences legacyMigrator = this.legacyMigrator;
        SharedPreferences prefs = legacyMigrator.preferences;
        // The flag is written even when the legacy file cannot be read, so the file is tried only
        // once.
        if (!prefs.getBoolean("com.peltara.plugin.security.internal.PREF_SECURITY_SETTING_MIGRATED", false)) {
            // If parsing fails, these unchanged settings are written back as they are.
            SecuritySettings settings = legacyMigrator.get();
            LegacyConfigReader reader = legacyMigrator.legacyConfigReader;
            // The legacy values replace the current settings only when the old config file parses.
            InputStream stream = null;
            try {
                // A missing file raises FileNotFoundException, which is an IOException, so it is
                // only logged.
                stream = new FileInputStream(new File(reader.configFile.path));
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(stream, null);
                // Moves to the root start tag; a root other than config makes parseConfig throw,
                // and the catch logs it.
                parser.nextTag();
                // Seeding the builder from the current settings keeps every value the file does
                // not mention.
                SecuritySettings.SecuritySettingsBuilder builder = SecuritySettingsImpl.toBuilder(settings);
                LegacyConfigReader.parseConfig(parser, builder);
                // Reached only when parsing completes, so a partly filled builder is discarded.
                // This catch does not cover a NumberFormatException from parseConfig, which leaves
                // execute before the flag is set.
                settings = builder.build();
            } catch (XmlPullParserException | IOException e) {
                reader.logger.info("Cannot read security settings from legacy config file", e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            legacyMigrator.set(settings);
            prefs.edit().putBoolean("com.peltara.plugin.security.internal.PREF_SECURITY_SETTING_MIGRATED", true)
                    .apply();
        }
        // Runs only while the account is unregistered; a registered account never sets this flag,
        // so the check repeats on each start.
        if (!prefs.getBoolean("is_aas_enabled_firsttime_upgrade", false)
                && !legacyMigrator.accountSettings.getSettings().isRegistered()) {
            boolean enabled;
            // With neither legacy key present, the scan feature's state decides. Otherwise either
            // key being true enables; for example, installscan false and weeklyscan true gives
            // enabled.
            if (!prefs.contains("key_unregautoscan_installscan") && !prefs.contains("key_unregautoscan_weeklyscan")) {
                enabled = legacyMigrator.scanFeature.isEnabled();
            } else {
                boolean installScan = prefs.getBoolean("key_unregautoscan_installscan", false);
                boolean weeklyScan = prefs.getBoolean("key_unregautoscan_weeklyscan", false);
                enabled = installScan || weeklyScan;
            }
            // The settings are read again so this step builds on the first migration's result.
            SecuritySettings.SecuritySettingsBuilder builder = SecuritySettingsImpl.toBuilder(legacyMigrator.get());
            builder.setEnabled(enabled);
            legacyMigrator.set(builder.build());
            prefs.edit().putBoolean("is_aas_enabled_firsttime_upgrade", true).apply();
        }
        SecuritySettings current = legacyMigrator.get();
        legacyMigrator.settingsSubject.onNext(current);
        ActionCallback settingsCallback = new ActionCallback(legacyMigrator, 19);
        legacyMigrator.settingsChanges.T(settingsCallback);

        ScanManager manager = this.preferences;
        // This observable feeds three chains below, and each use is a separate subscription.
        Observable settingsObservable = manager.settingsSource.observe().W(new SwitchMapFunction(manager, 16));
        // The combined value reaches ScanEventHandler kind 0, which expects a Boolean.
        Observable.combineLatest(settingsObservable, manager.scanFeature.observe(), new ScanCombiner(2))
                .subscribe(new ScanEventHandler(manager, 0));
        settingsObservable.switchMap(new ScanSwitchFunction(manager, 0)).flatMap(new IndexedFilter(manager, 18))
                .subscribe(new CallbackDispatcher(manager, 11));
        settingsObservable.switchMap(new DispatchingFunc1(manager, 21)).subscribe(new IndexedCallback(manager, 15));
        ActionDispatcher eventsCallback = new ActionDispatcher(manager, 13);
        manager.events.T(eventsCallback);

        ScanScheduler scanScheduler = this.scanScheduler;
        SchedulerFilter triggerFilter = new SchedulerFilter(scanScheduler, 19);
        scanScheduler.triggers.z(triggerFilter).T(new SubscriptionNotifRequestReceiver(scanScheduler, 17));

        ScanDependencies dependencies = this.securityPreferences;
        Observable dependencySettings = dependencies.settingsProvider.observeSettings().F(new ValueMapper(20));
        // distinctUntilChanged on the mapped settings stops repeated equal values from triggering
        // the callback again.
        Observable.combineLatest(dependencySettings.distinctUntilChanged(), dependencies.scanFeature.observe(), new CombinerFunction(2))
                .subscribe(new IndexedCallback(dependencies, 16));
        ScanSchedulerDependencies schedulerDependencies = this.legacyFileReader;
        Observable jalreRa = schedulerDependencies.jalreRa;
        // Same pattern: repeated jalreRa values are dropped before being paired with the feature's
        // enabled state.
        Observable.combineLatest(jalreRa.distinctUntilChanged(), schedulerDependencies.settings.observeEnabled(), new MultiFunction(3))
                .subscribe(new ScanSettingsCallback(schedulerDependencies, 5));
    }
}
