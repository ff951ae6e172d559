/*
 * Routes one RxJava Action1 callback to one of many handlers: the action type fixed at
 * construction selects a switch branch, which casts both the target and the emitted value to the
 * types that branch expects. Depending on the branch it writes preferences, forwards the value,
 * starts or stops a controller, raises a threat alert or logs an error. One class serves many
 * subscriptions, so each subscribing site fixes its own pair of target and action type;
 * BackupMigration, for one, passes itself with action 0.
 */
package app.callbacks6;

import firmware.FirmwareScheme;

import android.content.Intent;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;

import com.att.mobilesecurity.R;
import com.peltara.plugin.location.internal.LocationEnabledHandler;
import com.peltara.plugin.settings.internal.SettingsManager;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.safebrowsingcore.internal.PrivateDnsSessionStore;
import com.peltara.shaded.slf4j.Logger;

import app.notify.model.NotificationDescriptionParcel;
import app.notify.model.NotificationDescriptionValue;

import java.io.IOException;

import org.apache.commons.lang3.tuple.Pair;

import app.safebrowsing5.StopReason;

import account2.AccountChangeRecord;

import app.permission2.PermissionRelay;

import billing.PurchaseResultHandler;

import app.premium3.RedemptionResult;

import rx.functions.Action1;

import safebrowsing.aggregation.TordaNoReasonAggregator;

import app.upgrade.notification.UpgradeNotifier;

import app.scan3.ScanSchedulerDependencies;

import startup.PermissionsPostUpdateChecker;

import app.navigation5.IntentProvider;
import app.navigation5.NavigationController;
import app.navigation5.NavigationHelper;

import app.notification3.PendingIntentFactory;

import app.relay.NorbeVioLauncher;

import app.uri.UriChangeHandler;
import app.uri.UriListenerRegistry;

import app.alletec.AlleTecController;

import app.verification.ApkProfile;

import acquisition.priority.AcquisitionManager;

import alert.ThreatAlertInfo;

import account.AccountRepository;

import app.dns.DnsResolver;

/**
 * Hands the emitted value to the target selected by the action type.
 */
public final class ActionDispatcher implements Action1
{
    /**
     * Never changes after construction; selects the branch in call and so which casts apply to
     * target and to the emitted value.
     */
    public final int actionType;
    /**
     * Receiver of the branch's work; its runtime type is only checked when call runs, not when the
     * dispatcher is built.
     */
    public final Object target;

    /**
     * The arguments come in the order (target, action), the reverse of the field order. The action
     * type picks the branch, and target must have the type that branch casts to, or call() throws
     * ClassCastException. Values without a case, such as 9, 10 or 13, fall to default. Default
     * expects a Throwable and a TordaNoReasonAggregator.
     */
    public ActionDispatcher(Object target, int action)
    {
        this.actionType = action;
        this.target = target;
    }

    @Override
    public final void call(Object result)
    {
        switch (actionType)
        {
            case 0:
            {
                @SuppressWarnings("unchecked")
                Void report = (Void) result;
                // The emitted value is not read; any emission writes the backup defaults below.
                BackupMigration backupMigration = (BackupMigration) target;
                // Each key is written only if it is absent, so a value already stored survives:
                // calls and contacts default to true, pictures to false.
                backupMigration.putBooleanIfAbsent("backup_calls", true);
                backupMigration.putBooleanIfAbsent("backup_contacts", true);
                backupMigration.putBooleanIfAbsent("backup_pictures", false);
                break;
            }
            case 1:
            {
                RedemptionResult data = (RedemptionResult) result;
                PurchaseResultHandler handler = (PurchaseResultHandler) target;
                // The redemption result goes unchanged to the handler's success path.
                handler.onSuccess(data);
                break;
            }
            case 2:
            {
                @SuppressWarnings("unchecked")
                Boolean granted = (Boolean) result;
                PermissionRelay relay = (PermissionRelay) target;
                // The emitted flag is ignored; every emission builds an intent from the relay's
                // factory, sets the relay's action on it and queues it as background work under
                // the relay's context.
                Intent intent = relay.intentFactory.create().setAction(PermissionRelay.ACTION);
                NorbeVioLauncher.enqueueWork(relay.context, intent);
                break;
            }
            case 3:
            {
                @SuppressWarnings("unchecked")
                Boolean isReenableButtonClicked = (Boolean) result;
                LocationEnabledHandler locationHandler = (LocationEnabledHandler) target;
                Logger logger = LocationEnabledHandler.LOG;
                locationHandler.getClass();
                // Unboxing makes a null emission throw NullPointerException; true registers the
                // handler with its own toggle callback and false unregisters it.
                if (isReenableButtonClicked)
                {
                    locationHandler.toggleCallback.add(locationHandler);
                }
                else
                {
                    locationHandler.toggleCallback.remove(locationHandler);
                }
                break;
            }
            case 4:
            {
                AccountChangeRecord change = (AccountChangeRecord) result;
                AccountRepository accountRepository = (AccountRepository) target;
                // The change is pushed to the account stream first, and only then is an "Activated
                // Account" event of type EVENT sent through the session.
                accountRepository.accountProvider.onNext(change);
                AnalyticsEventImpl.ImplBuilder impl = AnalyticsEvent.builder();
                impl.setType(AnalyticsEvent.EventType2.EVENT);
                impl.name = "Activated Account";
                AnalyticsEventImpl event = impl.build();
                accountRepository.session.send(event);
                break;
            }
            case 5:
            {
                @SuppressWarnings("unchecked")
                Boolean isEnabledWifi = (Boolean) result;
                ScanSchedulerDependencies scanSchedulerDependencies = (ScanSchedulerDependencies) target;
                scanSchedulerDependencies.getClass();
                // true starts the controller unless it is already started; false always calls
                // stop.
                if (isEnabledWifi)
                {
                    AlleTecController alleTecController = scanSchedulerDependencies.clock;
                    // The started flag makes repeated true emissions harmless: a second one only
                    // logs and returns.
                    if (alleTecController.started)
                    {
                        AlleTecController.LOG.info("AlleTec already started, ignoring");
                    }
                    else
                    {
                        AlleTecController.LOG.info("Start AlleTec");
                        try
                        {
                            // Setup runs in order: open the binder connection from settings,
                            // register its change handler with the shared URI registry, point the
                            // shared firmware scheme at the same connection, then build the
                            // acquisition session and register its uploader for ApkProfile.
                            alleTecController.binderConnection = alleTecController.bindingFactory.create(alleTecController.settings);
                            UriChangeHandler alleTecRegistrator = alleTecController.binderConnection.changeHandler;
                            UriListenerRegistry.INSTANCE.registerListener(alleTecRegistrator);
                            FirmwareScheme fileUriProvider = FirmwareScheme.INSTANCE;
                            fileUriProvider.connection = alleTecController.binderConnection;

                            AcquisitionManager.ApplicationHolder sessionFactory = alleTecController.sessionFactory;
                            sessionFactory.getClass();
                            AcquisitionManager.logger.info("[Acquisition] Feature produced.");
                            AcquisitionManager session = new AcquisitionManager(sessionFactory.application);

                            alleTecController.session = session;
                            alleTecController.binderConnection.registerHandler(session.uploader, ApkProfile.class);
                            // started is set only after every step succeeds, so an IOException
                            // leaves it false, stop runs, and a later true emission attempts the
                            // whole setup again.
                            alleTecController.started = true;
                        }
                        catch (IOException e)
                        {
                            AlleTecController.LOG.error("could not set up acquisition", e);
                            alleTecController.stop();
                        }
                    }
                }
                else
                {
                    scanSchedulerDependencies.clock.stop();
                }
                break;
            }
            case 6:
            {
                @SuppressWarnings("unchecked")
                Boolean isRunning = (Boolean) result;
                SettingsManager manager = (SettingsManager) target;
                // The running flag is ignored; each emission refreshes the settings with false.
                manager.refresh(false);
                break;
            }
            case 7:
            {
                @SuppressWarnings("unchecked")
                Boolean showRationale = (Boolean) result;
                PermissionsPostUpdateChecker checker = (PermissionsPostUpdateChecker) target;
                // Stores the emitted flag under the force-update key; apply writes it
                // asynchronously.
                checker.preferences.edit().putBoolean("ForceUpdate.ShouldAskPermissionsPostForceUpdate", showRationale).apply();
                break;
            }
            case 8:
            {
                @SuppressWarnings("unchecked")
                Pair<String, String> list = (Pair<String, String>) result;
                NavigationController navigationController = (NavigationController) target;
                navigationController.getClass();
                // The left element becomes the notification title and the right element the single
                // format argument of the description string; for example Pair.of("A", "B") gives
                // title "A" and the description resource filled with "B".
                String ssId = (String) list.getLeft();
                String arpId = (String) list.getRight();
                IntentProvider dialogIntentProvider = navigationController.intentProvider;
                Intent dialogIntent = dialogIntentProvider.createIntent();
                // The dialog intent is required: null aborts the branch before any notification is
                // built or alert emitted.
                if (dialogIntent == null)
                {
                    throw new NullPointerException("Null dialogIntent");
                }

                NotificationDescriptionValue.Builder notification = navigationController.notificationFactory.newBuilder("NetworkSecurityWarning.MITM_ATTACK");
                Object[] formatArgs = new Object[1];
                formatArgs[0] = arpId;
                NavigationHelper navigationHelper = navigationController.navigationHelper;
                navigationHelper.navigator.prepare();
                notification.text = navigationHelper.application.getString(R.string.security_network_attack_notification_desc, formatArgs);
                notification.title = ssId;
                // The click intent comes from a second createIntent call instead of reusing
                // dialogIntent, and is wrapped as a pending activity intent.
                Intent onClickIntent = dialogIntentProvider.createIntent();
                PendingIntentFactory pendingIntentFactory = navigationController.pendingIntentFactory;
                notification.clickIntent = pendingIntentFactory.createActivity(0, pendingIntentFactory.mutableFlags(268435456), onClickIntent);
                NotificationDescriptionParcel notified = notification.build();
                ThreatAlertInfo info = new ThreatAlertInfo(dialogIntent, notified);

                // The alert pairs the dialog intent with the built notification and is emitted
                // before the stored subscription, when present, gets its b call.
                navigationController.alertSubject.alerts.onNext(info);
                j11.b_2 subscription = navigationController.subscription;
                if (subscription != null)
                {
                    subscription.b();
                }
                break;
            }
            case 11:
            {
                Throwable throwable = (Throwable) result;
                UpgradeNotifier notifier = (UpgradeNotifier) target;
                // Only logs; the error is not rethrown.
                notifier.logger.error("Error retrieving threat notification info", throwable);
            }
            break;
            case 12:
            {
                Long waitDeltaWithNoPingAfterDnsFlipWorkerMaxMs = SafeBrowsingUsageInitializer.WAIT_DELTA_WITH_NO_PING_AFTER_DNS_FLIP_WORKER_MAX_MS;
                SafeBrowsingUsageInitializer.Companion.getClass();
                SafeBrowsingUsageInitializer safeBrowsingUsageInitializer = (SafeBrowsingUsageInitializer) target;
                safeBrowsingUsageInitializer.getClass();
                DnsResolver.PrivateDnsMode mode = (DnsResolver.PrivateDnsMode) result;
                // Only STRICT adds the strict-mode stop reason; every other mode, null included,
                // removes it. The mode is stored in the session store afterwards in either case.
                if (mode == DnsResolver.PrivateDnsMode.STRICT)
                {
                    safeBrowsingUsageInitializer.pausedReasonListener.onReasonAdded(StopReason.STRICT_MODE);
                }
                else
                {
                    safeBrowsingUsageInitializer.pausedReasonListener.onReasonRemoved(StopReason.STRICT_MODE);
                }
                ((PrivateDnsSessionStore) safeBrowsingUsageInitializer.dnsSessionStore).setMode(mode);
                break;
            }
            default:
            {
                // Like case 11, this only logs, tagging the message with the aggregator name, and
                // never rethrows.
                Throwable throwable = (Throwable) result;
                TordaNoReasonAggregator aggregator = (TordaNoReasonAggregator) target;
                aggregator.logger.error("{} Error while clearing safe browsing paused reason type {}", "[TordaNoReasonTypeAggregator]", throwable);
            }
        }
    }
}
