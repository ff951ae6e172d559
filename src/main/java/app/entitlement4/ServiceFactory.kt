/*
 * Builds one of 24 object types on demand from two dependency providers, with the type chosen by
 * an integer index fixed at construction. Each get call asks both providers again, casts their
 * results to the types the chosen constructor expects and returns a newly constructed object, so
 * nothing is cached between calls. One factory instance therefore always yields the same type, and
 * its two providers must be supplied in the order that branch reads them. A provider value of the
 * wrong type only fails with ClassCastException when get runs, not when the factory is created.
 */
package app.entitlement4

import app.util.DateFormatter
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Vibrator
import app.analytics.AnalyticsListener
import app.analytics.context.ContextAnalyticsTracker
import app.analysis.VpnStateProvider
import app.calllog4.CallLogFilterImpl
import app.callevex.CallerInfoResponseParser
import app.device.BroadcastAction
import app.device2.SdkVersion
import features.FeatureGroup
import app.features.FeaturesRepository
import app.location.LocationSettings
import logmanager.LogFeatureConfig
import app.logging4.LogLevelConfigurer
import app.module.BreachSettingsStore
import app.module.BreachSource
import app.nonetwork.NoNetworkComponent
import app.push.registrar.PushTokenRegistrar
import app.push.registrar.PushTokenStore
import app.push.token.PushTokenRefresher
import app.registration.body.PinRequestFactory
import app.relay.NorbeVioLauncher
import app.rxutil.CachingSessionManager
import app.reactive.ValueSubject
import app.security.event.ScanOptionsProvider
import app.session.SessionManager
import app.session.SessionManager2
import app.welviro.SpamTextProtectionSettings
import app.state.CombinedScanState
import app.ralvetix.RefreshTokenRequestFactory
import app.telephony.CarrierInfo
import app.telratec.ScanReportListener
import app.telratec.TelraTecPresenter
import account2.AccountSettingsProvider
import breach3.BreachRemoteService
import breach3.BreachRepository
import breach3.BreachSyncControl
import com.google.gson.Gson
import com.peltara.logmanagercore.LogManager
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidLegacyStorage
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidStore
import com.peltara.plugin.location.internal.GpsStateTracker
import com.peltara.plugin.lmscommons.utils.VibrationContext
import com.peltara.restclient.RetryPolicy
import com.peltara.shaded.slf4j.Logger
import crypto2.Crypto
import network.TrustPolicyHolder
import rx.Observable
import rx.Scheduler
import secureprefs.SecurePreferenceCache
import servicefactories.SettingsRepository
import sms.spamfilter.SpamTextPreferences
import util.provider.Provider
import vpn.VpnStateListenerRegistry
import vpn.VpnStateSource
import wifisecurity.SafeWifiFeature

/**
 * Both providers are Provider<*>, so the casts in the chosen branch alone decide what they must
 * produce.
 */
class ServiceFactory(
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    private val providerIndex: Int
) : app.provider.Provider {
    /**
     * Returns Any?, so callers cast the result to the type their index builds; for example, index
     * 8 returns a BreachSource made from a BreachRemoteService and a BreachRepository.
     */
    override fun get(): Any? {
        return when (providerIndex) {
            // Index 0: the account settings come from the first provider and the features
            // repository from the second; swapping them fails the cast.
            0 -> {
                EntitlerPlanCategoryResolver(
                    firstProvider.get() as AccountSettingsProvider,
                    secondProvider.get() as FeaturesRepository
                )
            }
            1 -> {
                CallLogFilterImpl(
                    firstProvider.get() as Context,
                    secondProvider.get() as DateFormatter
                )
            }
            2 -> {
                SpamTextProtectionSettings(
                    firstProvider.get() as ValueSubject,
                    secondProvider.get() as SharedPreferences
                )
            }
            3 -> {
                TelraTecPresenter(
                    firstProvider.get() as ScanReportListener,
                    secondProvider.get() as NoNetworkComponent
                )
            }
            // The star projection means the cast checks only that the value is an Observable,
            // never its element type.
            4 -> {
                SettingsRepository(
                    firstProvider.get() as SharedPreferences,
                    secondProvider.get() as Observable<*>
                )
            }
            5 -> {
                SafeWifiFeature(
                    firstProvider.get() as FeatureGroup,
                    secondProvider.get() as TrustPolicyHolder
                )
            }
            6 -> {
                RefreshTokenRequestFactory(
                    firstProvider.get() as RetryPolicy,
                    secondProvider.get() as SpamTextPreferences
                )
            }
            7 -> {
                CombinedScanState(
                    firstProvider.get() as ScanOptionsProvider,
                    secondProvider.get() as AccountSettingsProvider
                )
            }
            8 -> {
                BreachSource(
                    firstProvider.get() as BreachRemoteService,
                    secondProvider.get() as BreachRepository
                )
            }
            9 -> {
                BreachSettingsStore(
                    firstProvider.get() as SharedPreferences,
                    secondProvider.get() as BreachSyncControl
                )
            }
            // Same two-argument pattern, written on one line: preferences first, Crypto second.
            10 -> {
                SecurePreferenceCache(firstProvider.get() as SharedPreferences, secondProvider.get() as Crypto)
            }
            11 -> {
                ContextAnalyticsTracker(
                    firstProvider.get() as Context,
                    secondProvider.get() as AnalyticsListener
                )
            }
            12 -> {
                LogLevelConfigurer(
                    firstProvider.get() as LogManager,
                    secondProvider.get() as LogFeatureConfig
                )
            }
            13 -> {
                DeviceGuidStore(
                    firstProvider.get() as SharedPreferences,
                    secondProvider.get() as DeviceGuidLegacyStorage
                )
            }
            14 -> {
                CallerInfoResponseParser(
                    firstProvider.get() as Gson,
                    secondProvider.get() as Logger
                )
            }
            15 -> {
                PinRequestFactory(
                    firstProvider.get() as CarrierInfo,
                    secondProvider.get() as PushTokenRefresher
                )
            }
            // Generic types are erased at runtime, so this cast checks only that the value is a
            // Set; a wrong element type surfaces later, when an element is used.
            16 -> {
                CachingSessionManager(
                    firstProvider.get() as Set<SessionManager2>,
                    secondProvider.get() as Scheduler
                )
            }
            17 -> {
                VibrationContext(
                    firstProvider.get() as Vibrator,
                    secondProvider.get() as SdkVersion
                )
            }
            // Context and LocationSettings are read in that order; index 1 and index 11 also take
            // a Context from the first provider.
            18 -> {
                GpsStateTracker(
                    firstProvider.get() as Context,
                    secondProvider.get() as LocationSettings
                )
            }
            // Index 15 and this branch both take a PushTokenRefresher from the second provider,
            // each asking for it separately.
            19 -> {
                PushTokenRegistrar(
                    firstProvider.get() as PushTokenStore,
                    secondProvider.get() as PushTokenRefresher
                )
            }
            20 -> {
                VpnStateProvider(
                    firstProvider.get() as VpnStateSource,
                    secondProvider.get() as VpnStateListenerRegistry
                )
            }
            21 -> {
                // Like index 16, only the Set itself is checked here; the SessionManager element
                // type is not verified.
                val sessionManagers = firstProvider.get() as Set<SessionManager>
                // the second dependency is resolved but not passed on
                secondProvider.get() as SdkVersion
                SessionManager2(sessionManagers)
            }
            22 -> {
                // Index 22, the last explicit case, takes the Application from the first provider
                // and casts to Application rather than Context.
                BroadcastAction(
                    firstProvider.get() as Application,
                    secondProvider.get() as NorbeVioLauncher
                )
            }
            else -> {
                // Every index outside 0..22, including negative ones, falls through to here. A
                // mistyped index builds ObleVoFeature instead of failing.
                app.features3.ObleVoFeature(
                    firstProvider.get() as app.privacy.advisor.ObleVoSettingsProvider,
                    secondProvider.get() as FeatureGroup
                )
            }
        }
    }
}
