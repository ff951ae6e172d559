/*
 * Routes each callback to one of many unrelated handlers, chosen by the integer caseIndex fixed at
 * construction. payload holds the object the chosen branch acts on. call casts both payload and
 * the incoming value to the types that branch expects, so a dispatcher built with a mismatched
 * index and payload fails with a ClassCastException only when it is invoked, not when it is
 * created. The dispatcher keeps no state of its own: every side effect lands on the payload or on
 * shared singletons such as ScanHistory.INSTANCE and SecurityScanner.
 */
package app.callbacks4

import android.app.Activity
import android.location.Location
import app.analysis.ReportSubscriber
import app.billing.subscription.BillingSubscriptionChecker
import billing.BillingPurchaseListener
import app.device2.SdkVersion
import app.evrato.AlteFenSdkInitializer
import app.location2.LocationProvider2
import app.notifications2.NotificationStartup
import app.notify.model.NotificationEvent2
import app.notify.model.NotificationEventType
import app.notify.model.NotificationModel
import app.notify.source.NotificationSource
import app.premium3.RedemptionResult
import redeem.RedeemCodeHandler
import app.safebrowsing5.StopReason
import app.safebrowsing5.UrlReportEvent
import app.scan3.ScanDelayInfoBase
import app.scan3.ScanManager
import app.scanhistory.ScanHistory
import app.security.event.ScanThreadMonitor
import startup.IntroNotificationController
import app.task2.Task2
import app.task2.TaskExtras
import app.upgrade.notification.UpgradeNotifier
import app.vpn2.VpnProfileRequestChecks
import app.vpn3.VpnConnectionManager
import alert.ThreatAlertInfo
import com.android.billingclient.api.h_2
import com.google.firebase.messaging.k_2
import com.peltara.appssecurity.security.ScanMode
import com.peltara.appssecurity.security.SecurityScanner
import com.peltara.plugin.campaign.dynamic.branding.download.ValleNoConfigDownloadManager
import com.peltara.plugin.forcedupdate.internal.config.ForcedUpdateRequestScheduler
import com.peltara.plugin.lmscommons.utils.SimInfoProvider
import com.peltara.plugin.lmscommons.utils.SimKeyMigrator
import com.peltara.plugin.notifications.internal.sticky.StickyForegroundPipeline
import com.peltara.plugin.security.internal.ScanScheduler
import com.peltara.safebrowsingcore.internal.SafeBrowsingCounters
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer
import crypto2.Crypto
import rx.functions.Action1
import metrics.SafeBrowsingPausedReason
import org.apache.commons.lang3.StringUtils
import permission.model.PermissionResult
import prefs.PreferenceHelper
import rx.Emitter
import secureprefs.SecurePreferenceCache
import java.util.concurrent.atomic.AtomicReference
import safebrowsing.aggregation.TordaNoReasonAggregator
import vpn.PermissionState
import vpn.service.VpnPermissionEventHandler

/**
 * payload and caseIndex must be paired, because the index selects a branch and that branch casts
 * payload to one specific type.
 */
class CallbackDispatcher(
    val payload: Any?,
    val caseIndex: Int,
) : Action1<Any?> {
    /**
     * Any index outside 0 to 20 falls through to the last branch, which assumes an
     * AlteFenSdkInitializer payload and a Throwable value.
     */
    override fun call(value: Any?) {
        when (caseIndex) {
            // The id string is passed to the payload's handler unchanged.
            0 -> { val p = payload as DetailPageCategory; val id = value as String; p.handler.handle(id) }
            // Only errors that VpnProfileRequestChecks classes as authentication failures set the
            // flag; every other Throwable is dropped here without logging.
            1 -> { val p = payload as VpnConnectionManager; val t = value as Throwable; if (VpnProfileRequestChecks.isAuthFailure(t)) { p.authFailureFlag.set(true) } }
            // A null location is never pushed into the subject; onLocationUnavailable is called
            // instead, so subscribers of locationSubject see only real fixes.
            2 -> { val p = payload as LocationProvider2; val loc = value as Location?; if (loc != null) { p.locationSubject.onNext(loc) } else { p.onLocationUnavailable() } }
            // The query parameters carry the product type "subs". The result is not produced here:
            // it arrives later through the k_2 callback, which is given the listener, an initially
            // empty AtomicReference and the emitter.
            3 -> { val p = payload as BillingPurchaseListener; val addlSubscriber = value as Emitter<*>; val result = AtomicReference<Any?>(); val paramsBuilder = h_2.a_2(); paramsBuilder.a = "subs"; val q2 = paramsBuilder.a(); p.billingClient.b(q2, k_2(p, result, addlSubscriber)) }
            // The failure is emitted as a FAILURE_EXCEPTION result with no payload before it is
            // logged, so subscribers learn of it even though the exception itself only reaches the
            // log.
            4 -> { val p = payload as RedeemCodeHandler; val t = value as Throwable; val result = RedemptionResult(RedemptionResult.RedemptionStatus.FAILURE_EXCEPTION, null); p.resultSubject.onNext(result); p.logger.warn("Error redemption BLP code", t) }
            // Reporting is delegated to a static helper on the checker, with the checker passed in
            // explicitly.
            5 -> { val p = payload as BillingSubscriptionChecker; val t = value as Throwable; BillingSubscriptionChecker.reportPaymentHistoryError(p, t) }
            // The config fetch error is logged and swallowed; nothing here retries the download.
            6 -> { val p = payload as ValleNoConfigDownloadManager; val t = value as Throwable; p.logger.error("onRunTask Error while getting dynamic config : ", t) }
            7 -> { val p = payload as ForcedUpdateRequestScheduler; val t = value as Throwable; p.logger.error("error while checking force-update: ", t) }
            // Both stored keys are read under simProvider.lock. Below SDK 29 the outer test is
            // always true, and the inner one needs an empty stored serial and a present SIM
            // serial. From SDK 29 the outer test needs an empty stored phone key and a present
            // phone number, and the inner one is always true. Example: on SDK 30 with no stored
            // phone key and a readable number, saveSimKeys runs. If the stored key already exists,
            // nothing is written. If SIM info is null, the branch only logs a warning.
            8 -> { val sk = payload as SimKeyMigrator; val permResult = value as PermissionResult; val simProvider = sk.simInfoProvider; val context = sk.context; val cache = SecurePreferenceCache(context.getSharedPreferences(androidx.preference.e_2.b(context), 0), Crypto()); val simInfo = simProvider.readSimInformation(); if (simInfo == null) { SimInfoProvider.LOG.warn("Possible SecurityException: Unable to retrieve SIM information") } else { var storedSerialKey: String? = null; var storedPhoneNumberKey: String? = null; synchronized(simProvider.lock) { storedSerialKey = cache.getStringSafe("OLD_SIM_SERIAL_KEY", null); storedPhoneNumberKey = cache.getStringSafe("OLD_PHONE_NUMBER_KEY", null) }; if (!SdkVersion.isSdkAtLeast(29) || (StringUtils.isEmpty(storedPhoneNumberKey) && !StringUtils.isEmpty(simInfo.phoneNumber))) { if (SdkVersion.isSdkAtLeast(29) || (StringUtils.isEmpty(storedSerialKey) && !StringUtils.isEmpty(simInfo.simSerial))) { simProvider.saveSimKeys(simInfo.phoneNumber, simInfo.simSerial, cache) } } } }
            // The notification's text is handed to startAction.
            9 -> { val p = payload as StickyForegroundPipeline; p.startAction.call((value as NotificationModel).getText()) }
            // The connection test closes the sink on both the success and the failure path. A
            // connect exception is caught and logged as a warning, so it never escapes the
            // callback.
            10 -> { val p = payload as ReportSubscriber; val enabled = value as Boolean; val sink = p.sink; val logger3 = ReportSubscriber.logger; logger3.info("{} Running canned tests, connecting to the Serving tier", "[SafeBrowsingCannedTestTriggerListener]"); try { sink.connect2(); logger3.info("{} Connection to the Serving tier successful", "[SafeBrowsingCannedTestTriggerListener]"); sink.close() } catch (e: Exception) { logger3.warn("{} Could not connect to the PCP serving tier while running canned tests {}", "[SafeBrowsingCannedTestTriggerListener]", e); sink.close() } }
            // When worker scheduling is enabled and the last scan is no older than fullDelay, the
            // branch returns early; for example, with a one-day delay and a scan one hour ago,
            // nothing happens. A running scan only marks started and refreshes the scanner. With
            // no recorded scan (time of 0 or less), a persisted initial-scan task is built with
            // network type 1 and a window from minDelay to maxDelay, and it is scheduled only if
            // not already scheduled. Otherwise, scheduleScan gets false when the last scan is
            // older than SCAN_INTERVAL_MS and true when it is not.
            11 -> { val p = payload as ScanManager; val delays = value as ScanDelayInfoBase; val fullDelay = delays.getFullScanDelay(); val minDelay = delays.getInitialScanMinDelay(); val maxDelay = delays.getInitialScanMaxDelay(); val workerScheduleState = p.workerScheduler.isEnabled(); if (workerScheduleState) { val lastTime = ScanHistory.INSTANCE.getLastScanTime(); val elapsed = System.currentTimeMillis() - lastTime; if (elapsed <= fullDelay) { return } }; if (ScanThreadMonitor.isScanRunning()) { p.started = true; SecurityScanner.getInstance().refresh() } else { val scanner = ScanHistory.INSTANCE; val lastScanTime2 = scanner.getLastScanTime(); val scheduler2 = p.scheduler; if (lastScanTime2 <= 0L) { val scanScope = ScanMode.ALL_INSTALLED_APPS_OTA_SCAN; val extras = TaskExtras(); extras.putString(
                "PARAM_SCAN_SCOPE", scanScope.name); val taskBuilder = Task2.Builder(ScanScheduler.SettingsManagerTaskExecutorFactory::class.java, "SecurityScanScheduler.TASK_INITIAL_SCAN"); taskBuilder.networkType = 1; taskBuilder.persisted = true; taskBuilder.minLatency = minDelay; taskBuilder.hasFlex = true; taskBuilder.overrideDeadline = maxDelay; taskBuilder.hasScheduling = true; taskBuilder.extras = extras; val q = taskBuilder.build(); val taskScheduler = scheduler2.taskScheduler; if (!taskScheduler.get().isScheduled(q)) { taskScheduler.get().schedule(q) } } else if (scanner.getLastScanTime() + ScanManager.SCAN_INTERVAL_MS < System.currentTimeMillis()) { scheduler2.scheduleScan(false, ScanMode.ALL_INSTALLED_APPS_OTA_SCAN) } else { scheduler2.scheduleScan(true, ScanMode.ALL_INSTALLED_APPS_OTA_SCAN) } } }
            // Index 12 ignores both payload and value.
            12 -> {}
            // The notifier is stopped before false is emitted, so subscribers see the disabled
            // state only after the stop.
            13 -> { val p = payload as NotificationStartup; value as Void?; val enabledSubject = p.enabledSubject; p.notifier.stop(); enabledSubject.onNext(false) }
            // The activity is finished first, and then the update checker starts.
            14 -> { val p = payload as IntroNotificationController; val activity = value as Activity; activity.finish(); p.updateChecker.start() }
            // Only notifications whose text equals "SecurityNotifications.SAFE_APP_SCAN" touch the
            // flag: SHOWN sets it to true, DISMISSED sets it to false, and every other event type
            // is ignored.
            15 -> { val p = payload as NotificationSource; val evt = value as NotificationEvent2; when (evt.getType()) { NotificationEventType.DISMISSED -> { if ("SecurityNotifications.SAFE_APP_SCAN".equals(evt.getNotification().getText())) { PreferenceHelper.putBooleanPreference(p.preferences, "securityAppScanNotificationIsShowing", false) } } NotificationEventType.SHOWN -> { if ("SecurityNotifications.SAFE_APP_SCAN".equals(evt.getNotification().getText())) { PreferenceHelper.putBooleanPreference(p.preferences, "securityAppScanNotificationIsShowing", true) } } else -> {} } }
            // The pair's left element becomes the title and its right element the text. A null
            // dialog intent throws before any notification is built. After the alert is published,
            // p.subject is cleared if it is set.
            16 -> { val p = payload as UpgradeNotifier; val noticeTextPair = value as org.apache.commons.lang3.tuple.Pair<*, *>; val malwareDetectedIntent = p.intents; val detectedIntent = malwareDetectedIntent.getIntent() ?: throw NullPointerException("Null dialogIntent"); val notificationBuilder = p.navigator.createBuilder("MalwareDetectedSecurityWarning.MALWARE_DETECTED"); notificationBuilder.text = noticeTextPair.getRight() as String; notificationBuilder.title = noticeTextPair.getLeft() as String; notificationBuilder.clickIntent = malwareDetectedIntent.getPendingIntent(); val detectionNotice = notificationBuilder.build(); val analytics = ThreatAlertInfo(detectedIntent, detectionNotice); p.analytics.alertSubject.onNext(analytics); val disposable = p.subject; if (disposable != null) disposable.clear() }
            // Every event adds to TotalUrls. A device response other than NONE counts as bad and
            // bumps the blocked or the warned counter. NONE responses with a phishing, malicious,
            // objectionable or blacklisted reason count as do-not-alert, and all others count as
            // safe-scanned. If TodaysDate is not today, the day rolls over: the current time is
            // stored, the previous daily totals move into the LastDay keys, and the daily counters
            // restart at 0 or 1 for this event. Timestamp is always written, BlockedTimestamp only
            // for bad responses, and then the cached counts are refreshed.
            17 -> { val p = payload as SafeBrowsingCounters; val e = value as UrlReportEvent; val deviceResp = e.getDeviceResponse(); val reportingReason = e.getReportingReason(); p.incrementCounter("TotalUrls"); val sp = p.preferences; if (sp.contains("TotalUrls")) { sp.getLong("TotalUrls", 0) }; val none = com.peltara.briletro.messages.safe_browsing.URLDeviceResponse.NONE; val sp1 = p.preferences; if (deviceResp != none) { p.putCounter(sp1.getLong("TotalBadUrls", 0) + 1, "TotalBadUrls"); p.incrementCounter("ReportingBadUrlsCounter"); if (deviceResp == com.peltara.briletro.messages.safe_browsing.URLDeviceResponse.BLOCKED) { p.incrementCounter("ReportingBadUrlsBlockedCounter") } else { p.incrementCounter("ReportingBadUrlsWarnedCounter") } } else if (reportingReason == com.peltara.briletro.messages.safe_browsing.URLReportingReason.PHISHING || reportingReason == com.peltara.briletro.messages.safe_browsing.URLReportingReason.MALICIOUS || reportingReason == com.peltara.briletro.messages.safe_browsing.URLReportingReason.OBJECTIONABLE_CONTENT || reportingReason == com.peltara.briletro.messages.safe_browsing.URLReportingReason.BLACKLISTED) { p.incrementCounter("ReportingDoNotAlertUrlsCounter") } else { p.incrementCounter("ReportingSafeScannedUrlsCounter") }; var editor: android.content.SharedPreferences.Editor? = null; val dateTimestamp = sp1.getLong("TodaysDate", 0); if (android.text.format.DateUtils.isToday(dateTimestamp)) { if (deviceResp == none) { p.incrementCounter("TotalUrlsForTheDay"); val sp2 = p.preferences; if (sp2.contains("TotalUrlsForTheDay")) { sp2.getLong("TotalUrlsForTheDay", 0) } } else { p.incrementCounter("TotalBadUrlsForTheDay") }; if (reportingReason == com.peltara.briletro.messages.safe_browsing.URLReportingReason.PHISHING) { p.incrementCounter("TotalPhishingUrlsForTheDay") } else if (reportingReason == com.peltara.briletro.messages.safe_browsing.URLReportingReason.MALICIOUS) { p.incrementCounter("TotalMaliciousUrlsForTheDay") } else if (reportingReason == com.peltara.briletro.messages.safe_browsing.URLReportingReason.OBJECTIONABLE_CONTENT) { p.incrementCounter("TotalOffensiveUrlsForTheDay") } else if (reportingReason == com.peltara.briletro.messages.safe_browsing.URLReportingReason.BLACKLISTED) { p.incrementCounter("TotalBlacklistedUrlsForTheDay") } } else { editor = p.preferences.edit(); editor!!.putLong("TodaysDate", System.currentTimeMillis()); editor!!.apply(); p.putCounter(sp1.getLong("TotalUrlsForTheDay", 0), "TotalUrlsScannedLastDay"); p.putCounter(sp1.getLong("TotalBadUrlsForTheDay", 0), "TotalBadUrlsFoundLastDay"); p.putCounter(0L, "TotalUrlsForTheDay"); if (deviceResp == none) { p.putCounter(0L, "TotalBadUrlsForTheDay") } else { p.putCounter(1L, "TotalBadUrlsForTheDay") }; if (reportingReason == com.peltara.briletro.messages.safe_browsing.URLReportingReason.PHISHING) { p.putCounter(1L, "TotalPhishingUrlsForTheDay") } else if (reportingReason == com.peltara.briletro.messages.safe_browsing.URLReportingReason.MALICIOUS) { p.putCounter(1L, "TotalMaliciousUrlsForTheDay") } else if (reportingReason == com.peltara.briletro.messages.safe_browsing.URLReportingReason.OBJECTIONABLE_CONTENT) { p.putCounter(1L, "TotalOffensiveUrlsForTheDay") } else if (reportingReason == com.peltara.briletro.messages.safe_browsing.URLReportingReason.BLACKLISTED) { p.putCounter(1L, "TotalBlacklistedUrlsForTheDay") } }; val timestamp = System.currentTimeMillis(); val isSafe = deviceResp == none; val editor2 = p.preferences.edit(); editor2.putLong("Timestamp", timestamp); if (!isSafe) { editor2.putLong("BlockedTimestamp", timestamp) }; editor2.apply(); val statsSnapshot = p.getStatsSnapshot(); p.cachedCounts.update(statsSnapshot) }
            // StopReason.NONE is published whatever boolean arrives.
            18 -> { val p = payload as SafeBrowsingUsageInitializer; val enabled = value as Boolean; p.stopReasonPublisher.publish(StopReason.NONE) }
            // The paused reason goes straight to the conflict detector.
            19 -> { val p = payload as TordaNoReasonAggregator; val reason = value as SafeBrowsingPausedReason.TordaNoReasonType; p.conflictDetector.onPausedReason(reason) }
            // Repeated states are ignored. The field is updated only after publishing, so
            // publishConfigurationEvent receives the old state as its first argument.
            20 -> { val p = payload as VpnPermissionEventHandler; val newState = value as PermissionState; val oldState = p.permissionState; if (newState != oldState) { p.LOG.info("[vpn-service] VpnPermissionEventHandler: sending VPN permission update from={} -> to={}", oldState, newState); p.publishConfigurationEvent(p.permissionState, newState); p.permissionState = newState } }
            else -> { val p = payload as AlteFenSdkInitializer; val t = value as Throwable; p.logger.error("error while getting account status ", t) }
        }
    }
}
