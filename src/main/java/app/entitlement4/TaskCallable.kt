/*
 * Runs one of eleven background jobs picked by an integer code, casting the stored target to the
 * type that job expects and returning its result. Code 0 wipes registration state through a
 * ProvisioningCacheManager's fields. Codes 1 to 9 fetch, publish, flush, refresh or fill data on
 * their own targets, and any other code reads pending security resources. The declared exceptions
 * let breach, network and entitlement failures leave call and reach whatever runs the Callable.
 */
package app.entitlement4

import account2.AccountSettings
import account2.AccountSettingsValue
import android.Manifest
import app.account3.SkuRepository
import app.breach2.BreachFailureReason
import app.logging4.LogManagerAdapter
import app.module.BreachLocalSource
import app.notifications2.NotificationStartup
import app.privacy.advisor.CalendarPermissions
import app.privacy.advisor.CameraPermissions
import app.privacy.advisor.ContactsPermissions
import app.privacy.advisor.LocationPermissions
import app.privacy.advisor.MicrophonePermissions
import app.privacy.advisor.PhonePermissions
import app.privacy.advisor.ObleVoPresenter
import app.privacy.advisor.SensorsPermissions
import app.privacy.advisor.SmsPermissions
import app.privacy.advisor.StoragePermissions
import app.security.event.ResourceVerifier
import app.threats.AppInfoProvider
import com.att.mobilesecurity.compose.profile.ProfileViewModel
import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager
import com.peltara.breachreportcore.BreachRequestException
import com.peltara.net.LuciException
import com.peltara.net.LuciManager
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.entitlement.entitler.EntitlementRequestException
import entitlement.EntitlementRetryPolicy
import java.util.concurrent.Callable
import threat.model.ThreatCategory

class TaskCallable(
    private val target: Any,
    private val action: Int
) : Callable<Any?> {
    @Throws(BreachRequestException::class, LuciException::class, EntitlementRequestException::class)
    override fun call(): Any? {
        // The result is whatever the chosen branch yields: Unit for jobs that only need to finish,
        // null for codes 6 and 8, otherwise the target call's own value.
        return when (action) {
            0 -> {
                val provisionedWithToken = target as ProvisioningCacheManager
                // The steps follow the same order as ProvisioningCacheManager's wipe: REST client,
                // discovery client, flags, tasks, settings, eligibility, evsaza, tokens, then
                // preferences.
                provisionedWithToken.lookoutRestClientFactory.restClient?.run {
                    this.shutdown()
                    clearCache()
                }
                val discoveryClientFactory = provisionedWithToken.restClientFactory
                val discoveryClient = discoveryClientFactory.restClient
                if (discoveryClient != null) {
                    discoveryClient.clearCache()
                    // Setting restClient to null leaves the factory without the client whose cache
                    // was just cleared.
                    discoveryClientFactory.restClient = null
                }
                // Wipe all feature flags
                provisionedWithToken.featuresSharedPreferences.edit().clear().apply()
                // Listeners hear of an empty flag set only after the stored flags are cleared.
                provisionedWithToken.featuresUpdater.onFlagsChanged(emptySet())
                // Clear scheduled tasks
                provisionedWithToken.taskSchedulerAccessor.get().reset()
                // Clear account settings
                val emptySettings = AccountSettingsValue(
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, false, null, null, null, null
                )
                // Every field of the replacement settings is null except the one boolean, which is
                // false.
                provisionedWithToken.accountSettingsStorage.setSettings(emptySettings)
                // Wipe service eligibility
                val storageFacade = provisionedWithToken.serviceEligibilityStorage.secureStorage
                storageFacade.remove("service_eligibility")
                // Both eligibility keys are removed together, so no update time is left without
                // its value.
                storageFacade.remove("service_eligibility_update_time")
                // Clear evsaza
                provisionedWithToken.evsazaServiceCommandDownloader.clear()
                // runCommand follows the downloader's clear, as in ProvisioningCacheManager.
                provisionedWithToken.evsaza.runCommand()
                // Clear master token
                provisionedWithToken.masterTokenStore.setToken(null)
                // Clear access token
                provisionedWithToken.accessTokenProvider.clearTokens()
                // Clear user preferences for account
                provisionedWithToken.accountPreferences.edit().clear().apply()
                // Unit marks completion for callers that only wait for the job to end.
                Unit
            }
            // Returns the entitler's result for a run under the retry policy.
            1 -> (target as SkuRepository).entitler.execute(EntitlementRetryPolicy.RETRY_POLICY)
            2 -> (target as ProfileViewModel).profileData.fetch()
            3 -> {
                (target as AccountUpgradeManager).userProvisioningRequestEventPublisher.publish(
                    AccountSettings.AccountType.PRO
                )
                Unit
            }
            // Loads breaches once and caches them in the source; later calls reuse the cache
            // without checking enablement or fetching again.
            4 -> (target as BreachLocalSource).run {
                if (cachedBreaches == null) {
                    if (!enabledSource.isEnabled) {
                        // A disabled source throws a BreachRequestException built from two nulls,
                        // and nothing is cached, so a later call tries again.
                        throw BreachRequestException(null, null)
                    }
                    val subscriptionResult = subscriptionSource.fetch()
                    // Any failure reason other than NONE also throws and leaves the cache unset.
                    if (subscriptionResult.breachFailureReason != BreachFailureReason.NONE) {
                        throw BreachRequestException(null, null)
                    } else {
                        // Only a result with reason NONE is stored, and the list itself is kept
                        // rather than copied.
                        cachedBreaches = subscriptionResult.appSubscriptionList
                    }
                }
                // A new ArrayList copy is returned, so callers cannot change the cached list
                // through it.
                ArrayList(cachedBreaches!!)
            }
            // Returns the send call's result directly.
            5 -> (target as LogManagerAdapter).flushLogs.sendCompressedLogsToBackend()
            6 -> {
                (target as LuciManager).luci.vpnConnected()
                // Returns null because the call is made only for its effect.
                null
            }
            7 -> {
                (target as CyveRoApiImpl).run {
                    // Gets the dependencies through get on every run, then refreshes the call log.
                    dependencies.get().data.callLog.refresh()
                }
                Unit
            }
            8 -> {
                (target as ObleVoPresenter).run {
                    // Each group key receives a freshly built permission set, so running the job
                    // again replaces the nine entries instead of adding to them.
                    permissionGroups.put("android.permission-group.SENSORS",
                        SensorsPermissions().apply { add(Manifest.permission.BODY_SENSORS) }
                    )
                    permissionGroups.put("android.permission-group.LOCATION",
                        LocationPermissions().apply {
                            add(Manifest.permission.ACCESS_FINE_LOCATION)
                            add(Manifest.permission.ACCESS_COARSE_LOCATION)
                            // Some entries are given as literal permission strings rather than
                            // Manifest constants.
                            add("com.google.android.gms.permission.CAR_SPEED")
                        }
                    )
                    permissionGroups.put("android.permission-group.CONTACTS",
                        ContactsPermissions().apply {
                            add(Manifest.permission.WRITE_CONTACTS)
                            add(Manifest.permission.GET_ACCOUNTS)
                            add(Manifest.permission.READ_CONTACTS)
                        }
                    )
                    permissionGroups.put("android.permission-group.SMS",
                        SmsPermissions().apply {
                            add(Manifest.permission.READ_SMS)
                            add(Manifest.permission.RECEIVE_WAP_PUSH)
                            add(Manifest.permission.RECEIVE_MMS)
                            add(Manifest.permission.RECEIVE_SMS)
                            add(Manifest.permission.SEND_SMS)
                            add("android.permission.READ_CELL_BROADCASTS")
                        }
                    )
                    permissionGroups.put("android.permission-group.MICROPHONE",
                        MicrophonePermissions().apply {
                            add(Manifest.permission.RECORD_AUDIO)
                        }
                    )
                    permissionGroups.put("android.permission-group.CAMERA",
                        CameraPermissions().apply {
                            add(Manifest.permission.CAMERA)
                        }
                    )
                    permissionGroups.put("android.permission-group.CALENDAR",
                        CalendarPermissions().apply {
                            add(Manifest.permission.READ_CALENDAR)
                            add(Manifest.permission.WRITE_CALENDAR)
                        }
                    )
                    permissionGroups.put("android.permission-group.PHONE",
                        PhonePermissions().apply {
                            add(Manifest.permission.READ_CALL_LOG)
                            add(Manifest.permission.READ_PHONE_STATE)
                            add(Manifest.permission.READ_PHONE_NUMBERS)
                            add("android.permission.ACCESS_IMS_CALL_SERVICE")
                            add(Manifest.permission.CALL_PHONE)
                            add(Manifest.permission.WRITE_CALL_LOG)
                            add(Manifest.permission.USE_SIP)
                            add(Manifest.permission.PROCESS_OUTGOING_CALLS)
                            add("com.android.voicemail.permission.ADD_VOICEMAIL")
                        }
                    )
                    permissionGroups.put("android.permission-group.STORAGE",
                        StoragePermissions().apply {
                            add(Manifest.permission.READ_EXTERNAL_STORAGE)
                            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        }
                    )
                }
                // The groups are filled in place on the presenter, so nothing is returned.
                null
            }
            // Returns whatever the tracker provider's get yields.
            9 -> (target as NotificationStartup).analyticsTracker.get()
            else -> {
                (target as AppInfoProvider).run {
                    // Any code outside 0 to 9 lands here, including negative codes.
                    ResourceVerifier.getPendingResources(ThreatCategory.SECURITY)
                }
            }
        }
    }
}
