package app.notify;

import app.device2.ConnectivityHelper;
import app.device2.PermissionChecker;
import app.forcedupdate3.ForcedUpdateRepository;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationController;
import app.premium.transition.ProtectionController;
import app.security.event.ThreatFormatter;
import app.welviro.SpamTextProtectionSettings;
import app.status2.StatusFlowHolder;
import app.status2.StatusFlowSource;
import app.threats.AppInfoProvider;
import app.upgrade.notification.NotificationIntents;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import calllog.CallLogEvent;

import com.peltara.plugin.forcedupdate.internal.config.ForcedUpdateRequestScheduler;
import com.peltara.restclient.LookoutRestClient;

import encryption.EncryptionParams;

import features.FeatureGroup;

import migration.IdProToVaultMigrationStore;

import provisioning.HttpStatusMapper;
import provisioning.ProvisioningClient;

import provisioning3.ProvisioningStateAnnouncer;
import provisioning3.ProvisioningStorage;

import rx.Observable;
import rx.Scheduler;

import secureprefs.SecurePreferenceCache;

import telephony.SubscriptionInfoProvider;

import util.placeholder.Placeholder;
import util.provider.Provider;

/**
 * One provider class serving six different objects, chosen by providerIndex. The six stored
 * providers are positional: the same slot holds a different type in each case, so the field names
 * describe the slot, not its content.
 */
public final class ServiceProviderFactory implements inject.Provider {
	public final int providerIndex;
	public final Provider contextProvider;
	public final Provider dataProvider;
	public final Provider managerProvider;
	public final Provider settingsProvider;
	public final Provider repositoryProvider;
	public final Provider schedulerProvider;

	/**
	 * Arguments are stored in order, providerA first and providerF last, and get() reads them in
	 * that same order. Swapping two makes the casts in get() throw ClassCastException.
	 */
	public ServiceProviderFactory(final Provider providerA, final Provider providerB, final Provider providerC, final Provider providerD, final Provider providerE, final Provider providerF, int providerIndex) {
		this.providerIndex = providerIndex;
		contextProvider = providerA;
		dataProvider = providerB;
		managerProvider = providerC;
		settingsProvider = providerD;
		repositoryProvider = providerE;
		schedulerProvider = providerF;
	}

	/**
	 * Each call fetches from all six providers and builds a new instance; nothing is cached here.
	 * A provider holding the wrong type for the index fails at its cast.
	 */
	@Override
	public final Object get() {
		final int providerIndex;
		Context context;
		NotificationController notificationController;
		NotificationManager notificationManager;
		SpamTextProtectionSettings spamTextProtectionSettings;
		PendingIntentFactory spamPendingIntentFactory;
		NotificationChannel2 channel;

		IdProToVaultMigrationStore migrator;
		ProvisioningStorage provisioningStorage;
		ProtectionController protectionController;
		Scheduler subscribeOn;
		Scheduler observeOn;
		Observable persistedProvisioningStateObservable;

		LookoutRestClient lookoutRestClient;
		ConnectivityHelper connectivityHelper;
		Bundle bundle;
		HttpStatusMapper httpStatusMapper;
		FeatureGroup featureGroup;
		Scheduler scheduler;

		CallLogEvent callLogEvent;
		ForcedUpdateRepository forcedUpdateRepository;
		Placeholder placeholder;
		FeatureGroup featureGroupForInternalThreats;
		Scheduler observeOnForInternalThreats;
		Observable persistedProvisioningStateObservableForInternalThreats;

		SecurePreferenceCache securePreferenceCache;
		TelephonyManager telephonyManager;
		SubscriptionManager subscriptionManager;
		PermissionChecker permissionChecker;
		EncryptionParams encryptionParams;
		SharedPreferences sharedPreferences;

		Application application;
		StatusFlowSource statusFlowSource;
		AppInfoProvider installedAppEventListener;
		ThreatFormatter threatFormatter;
		NotificationChannel2 forcedNotificationChannel;
		NotificationIntents notificationDriver;

		// Indices 0 to 4 select a fixed type; any other value, including a negative one, builds a
		// StatusFlowHolder.
		switch (providerIndex = this.providerIndex) {
			case 0: {
				context = (Context)contextProvider.get();
				notificationController = (NotificationController)dataProvider.get();
				notificationManager = (NotificationManager)managerProvider.get();
				spamTextProtectionSettings = (SpamTextProtectionSettings)settingsProvider.get();
				spamPendingIntentFactory = (PendingIntentFactory)repositoryProvider.get();
				channel = (NotificationChannel2)schedulerProvider.get();

				return new SpamNotifier(context, notificationController, notificationManager, spamTextProtectionSettings, spamPendingIntentFactory, channel);
			}
			case 1: {
				migrator = (IdProToVaultMigrationStore)contextProvider.get();
				provisioningStorage = (ProvisioningStorage)dataProvider.get();
				protectionController = (ProtectionController)managerProvider.get();
				// The fourth provider feeds observeOn and the fifth subscribeOn, matching the
				// constructor's parameter order.
				observeOn = (Scheduler)settingsProvider.get();
				subscribeOn = (Scheduler)repositoryProvider.get();
				persistedProvisioningStateObservable = (Observable)schedulerProvider.get();

				return new ProvisioningStateAnnouncer(migrator, provisioningStorage, protectionController, observeOn, subscribeOn, persistedProvisioningStateObservable);
			}
			case 2: {
				// Reading the static field makes sure the class is initialized first
				Object log = ProvisioningClient.LOG;

				lookoutRestClient = (LookoutRestClient)contextProvider.get();
				connectivityHelper = (ConnectivityHelper)dataProvider.get();
				bundle = (Bundle)managerProvider.get();
				httpStatusMapper = (HttpStatusMapper)settingsProvider.get();
				featureGroup = (FeatureGroup)repositoryProvider.get();
				scheduler = (Scheduler)schedulerProvider.get();

				// The Bundle comes from the third provider and the scheduler from the last.
				return new ProvisioningClient(lookoutRestClient, connectivityHelper, bundle, httpStatusMapper, featureGroup, scheduler);
			}
			case 3: {
				callLogEvent = (CallLogEvent)contextProvider.get();
				forcedUpdateRepository = (ForcedUpdateRepository)dataProvider.get();
				placeholder = (Placeholder)managerProvider.get();
				featureGroupForInternalThreats = (FeatureGroup)settingsProvider.get();
				observeOnForInternalThreats = (Scheduler)repositoryProvider.get();
				persistedProvisioningStateObservableForInternalThreats = (Observable)schedulerProvider.get();

				return new ForcedUpdateRequestScheduler(callLogEvent, forcedUpdateRepository, placeholder, featureGroupForInternalThreats, observeOnForInternalThreats, persistedProvisioningStateObservableForInternalThreats);
			}
			case 4: {
				// Reading the static field makes sure the class is initialized first
				Object log = SubscriptionInfoProvider.LOG;

				securePreferenceCache = (SecurePreferenceCache)contextProvider.get();
				telephonyManager = (TelephonyManager)dataProvider.get();
				subscriptionManager = (SubscriptionManager)managerProvider.get();
				permissionChecker = (PermissionChecker)settingsProvider.get();
				encryptionParams = (EncryptionParams)repositoryProvider.get();
				sharedPreferences = (SharedPreferences)schedulerProvider.get();

				return new SubscriptionInfoProvider(securePreferenceCache, telephonyManager, subscriptionManager, permissionChecker, sharedPreferences);
			}
			default: {
				application = (Application)contextProvider.get();
				statusFlowSource = (StatusFlowSource)dataProvider.get();
				installedAppEventListener = (AppInfoProvider)managerProvider.get();
				threatFormatter = (ThreatFormatter)settingsProvider.get();
				forcedNotificationChannel = (NotificationChannel2)repositoryProvider.get();
				notificationDriver = (NotificationIntents)schedulerProvider.get();

				return new StatusFlowHolder(
								application,
								statusFlowSource,
								installedAppEventListener,
								threatFormatter,
								forcedNotificationChannel,
								notificationDriver);
			}
		}
	}
}
