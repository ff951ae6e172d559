/*
 * Holds collaborators for a SetupCompleteView. Its one method, finishSetup, is what
 * DismissClickListener calls after dismissing its dialog. finishSetup clears the
 * CompositeSubscription, reads a boolean extra from the host Activity's intent, asks the view to
 * navigate to the dashboard when that extra allows it, and then closes the view in every case.
 */
package app.setup;

import android.app.Activity;
import android.content.Intent;

import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import account2.AccountSettingsProvider;

import accountsettings.AccountSettingsStore;

import app.analytics.AnalyticsListener;

import encryption.EncryptionParams;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.settings.SettingsNavigator;

import onboarding.permissions.PermissionsScreen;

import permission.model.PermissionManager;
import permission.model.PermissionResult;

import app.state2.Bounds;

import app.subscription2.CompositeSubscription;

public final class SetupCompletePresenter {
    public final ThreatListConsumer resultListener;
    public final Logger logger = LoggerFactory.getLogger(SetupCompletePresenter.class.getName());
    public final PermissionManager.PermissionHost scanCallback;
    public final PermissionManager scanner;
    public final AccountSettingsProvider settings;
    public final AnalyticsListener analyticsLogger;
    public final String[] packageNames;
    public final List<Bounds> threatItems;
    public final Activity activity;
    public final SetupCompleteView view;
    public final CompositeSubscription navigationTracker = new CompositeSubscription();
    public final EncryptionParams eventSink;
    public final SetupCallbacks presenterHelper;
    public final Observable<PermissionResult> threatStream;

    /**
     * Several arguments are stored under different declared types: the AccountSettingsStore as the
     * settings provider, PermissionsScreen as the ThreatListConsumer and SettingsNavigator as the
     * SetupCallbacks, while the raw ArrayList and Observable are assigned to the typed list and
     * stream by unchecked conversion.
     */
    public SetupCompletePresenter(PermissionManager permissionManager, PermissionManager.PermissionHost permissionHost, AnalyticsListener analyticsListener, AccountSettingsStore accountSettingsStore, String[] strArr, ArrayList arrayList, PermissionsScreen permissionsScreen, Activity activity2, SetupCompleteView setupCompleteView, EncryptionParams encryptionParams, SettingsNavigator settingsNavigator, Observable observable) {
        this.threatStream = observable;
        this.scanner = permissionManager;
        this.scanCallback = permissionHost;
        this.analyticsLogger = analyticsListener;
        this.settings = accountSettingsStore;
        this.packageNames = strArr;
        this.threatItems = arrayList;
        this.resultListener = permissionsScreen;
        this.activity = activity2;
        this.view = setupCompleteView;
        this.eventSink = encryptionParams;
        this.presenterHelper = settingsNavigator;
    }

    public final void finishSetup() {
        this.navigationTracker.clear();
        Intent intent = this.activity.getIntent();
        SetupCompleteView setupCompleteView = this.view;
        // A missing extra defaults to true, so navigation happens unless the intent explicitly
        // sets it to false; a null intent skips navigation, but the view still closes.
        if (intent != null && intent.getBooleanExtra("EXTRA_NAVIGATE_TO_DASHBOARD_AFTER_COMPLETE", true)) {
            setupCompleteView.navigateToDashboard();
        }
        setupCompleteView.close();
    }
}
