/*
 * Acts as one ValueFactory whose get() picks what to produce by switching on providerId. Most ids
 * only cast the wrapped provider's value to an expected type. Others build a new object from it,
 * such as a map wrapper, an activation-id fetcher, a verifier factory, a ServiceClient or a
 * Bundle. provideCore, provideBinding and provideObservable group ids that share a return type,
 * and they switch on providerId a second time. Each get() call reads provider.get() afresh, and
 * nothing is cached here.
 */
package app.providers2

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.callevex.CallerInfoLookupClient
import app.components.SharedComponent
import app.config6.FeatureStore
import app.di.ValueFactory
import app.util.ValueProvider
import app.events6.BroadcastRelay
import app.factory.CmsSignatureVerifier
import app.factory.VerifierFactory
import app.finances.SharedUtils
import app.alravio.activation.AlravioActivationIdFetcher
import app.handlers.ActionHandler
import app.hiya.push.HiyaNotificationFactory
import lifecycle2.NoOpLifecycleCallbacks
import app.init2.BuilderBindings
import app.init2.Callback
import app.module.AttAccountCheck
import app.norredor.PendingStatePresenterImpl
import app.playservices.ServiceApis
import app.playservices.ServiceClient
import app.premium4.PremiumPreferences
import app.provisioning5.StateSelector
import redeem.RedeemCodeHandler
import app.relay.RelayHandler
import app.snap.token.SnapTokenFetcher
import app.state.ResultMapper
import app.state.ValueMapper
import app.streams.StateObservable
import app.upgrade.UpgradeAccountErrorHandlerProvider
import uj.DefaultValue
import app.session2.WifiScanResultsTaskFactory
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.onboarding.upgrade.UpgradeAccountErrorHandler
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.peltara.plugin.att.hiya.calls.internal.contact_list.ContactListApiImpl
import com.peltara.plugin.devicemetadata.internal.DeviceMetadataManager
import com.peltara.plugin.lmscommons.utils.SimKeyMigrator
import contactsync.ContactsChangeObserver
import net.torbeto.RetryingClient
import net.settings.ClientSettings
import rx.Observable
import snap.SnapRegistrationRepository
import util.apk.ApkStateCallback

class DependencyProvider<T : Any>(
    private val module: Any,
    private val provider: ValueProvider<T>,
    private val providerId: Int,
) : ValueFactory<T> {

    /**
     * T is erased, so the outer cast to T never fails. A mismatched id and provider throws
     * ClassCastException at the inner concrete cast instead.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        return when (providerId) {
            0 -> BuilderBindings(provider.get() as Map<*, *>) as T
            1 -> provider.get() as WifiScanResultsTaskFactory as T
            2 -> provider.get() as DefaultValue as T
            3 -> provider.get() as UpgradeAccountErrorHandler as T
            4 -> provider.get() as PendingStatePresenterImpl as T
            // A new fetcher is created on every get() call.
            5 -> {
                val context = provider.get() as Application
                AlravioActivationIdFetcher(context) as T
            }
            6 -> {
                val context = provider.get() as Application
                // The lambda captures the Application, so each certificate passed to the factory
                // gets its own CmsSignatureVerifier.
                VerifierFactory { cert -> CmsSignatureVerifier(context, cert) } as T
            }
            7 -> provider.get() as SharedComponent as T
            8 -> provider.get() as AttAccountCheck as T
            9 -> provider.get() as BroadcastRelay as T
            // Ids 10 and 13 both reach provideObservable, which tells them apart by providerId.
            10 -> provideObservable() as T
            11 -> {
                // The package manager is passed to SharedUtils.checkProvidesNotNull before it is
                // returned.
                val pm = (provider.get() as Application).packageManager
                SharedUtils.checkProvidesNotNull(pm)
                pm as T
            }
            12 -> provideCore() as T
            13 -> provideObservable() as T
            14 -> {
                // The settings are resolved but not used
                val unusedDep = provider.get() as ClientSettings
                // A new RetryingClient is created for each call.
                RetryingClient() as T
            }
            15 -> provideBinding() as T
            16 -> provider.get() as FeatureStore as T
            17 -> provider.get() as PremiumPreferences as T
            18 -> provider.get() as NoOpLifecycleCallbacks as T
            19 -> provider.get() as ContactListApiImpl as T
            20 -> provider.get() as ContactsChangeObserver as T
            21 -> provider.get() as CallerInfoLookupClient as T
            22 -> provider.get() as HiyaNotificationFactory as T
            23 -> provider.get() as SnapRegistrationRepository as T
            24 -> provider.get() as SnapTokenFetcher as T
            25 -> {
                val ctx = provider.get() as Context
                // The client is built with the CLIENT_API entry, no API options and the default
                // settings.
                ServiceClient(
                    ctx,
                    ServiceApis.CLIENT_API,
                    Api.ApiOptions.NO_OPTIONS,
                    GoogleApi.Settings.DEFAULT_SETTINGS
                ) as T
            }
            26 -> {
                val ctx = provider.get() as Context
                // The secret string is read through the application context rather than the given
                // Context.
                val clientId = ctx.applicationContext
                Bundle().apply {
                    putString("appKey", "APP_KEY_PLACEHOLDER")
                    putString("appSecret", clientId.getString(R.string.sn_app_secret_production))
                } as T
            }
            27 -> provideBinding() as T
            28 -> provideCore() as T
            else -> {
                // Any id not listed, for example 29 or -1, lands in provideCore's else branch. The
                // provider's value is then cast to SimKeyMigrator.
                provideCore() as T
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(
            module: androidx.browser.customtabs.a_2,
            provider: UpgradeAccountErrorHandlerProvider,
        ): DependencyProvider<UpgradeAccountErrorHandler> {
            return DependencyProvider(module, provider, 3)
        }
    }

    /**
     * Id 12 maps to ApkStateCallback and id 28 to DeviceMetadataManager. Every other id maps to
     * SimKeyMigrator, and each of these types must be a Callback.
     */
    private fun provideCore(): Callback {
        return when (providerId) {
            12 -> provider.get() as ApkStateCallback
            28 -> provider.get() as DeviceMetadataManager
            else -> provider.get() as SimKeyMigrator
        }
    }

    /**
     * Reached only for id 15, which gives RelayHandler, and id 27, which falls through to
     * RedeemCodeHandler.
     */
    private fun provideBinding(): ActionHandler {
        return when (providerId) {
            15 -> provider.get() as RelayHandler
            else -> provider.get() as RedeemCodeHandler
        }
    }

    /**
     * For id 10, a new derived Observable is built on each call. Items that fail StateSelector(6)
     * are dropped between the two map steps.
     */
    private fun provideObservable(): Observable<*> {
        return when (providerId) {
            10 -> {
                val validation = provider.get() as Observable<*>
                validation
                    .map(ValueMapper(6))
                    .filter(StateSelector(6))
                    .map(ResultMapper(8))
            }
            else -> provider.get() as StateObservable<*>
        }
    }
}
