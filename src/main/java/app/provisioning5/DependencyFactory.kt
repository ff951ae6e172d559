/*
 * Hands out one of several objects from a single provider class, chosen by the integer kind fixed
 * at construction. get() casts the held module and the value from the wrapped provider to the
 * types expected for that kind, and returns either that value or something built from it, such as
 * shared preferences, a WorkManager task store, the power service or a persistent queue. Kinds 4,
 * 6 and 15 go through provideAnalytics, kinds 9, 13 and 28 through provideSubject, and kinds 16
 * and 18 through provideSharedPreferences, and each of these checks kind again. A module or
 * provider value of the wrong type for its kind makes get() throw ClassCastException.
 */
package app.provisioning5

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.PowerManager
import app.account2.AccountConstants
import app.account2.LoggerHolder
import app.billing.UpgradeViewModelFactory
import app.breach2.EmptyMarker
import breach3.BreachModule
import app.callevex.CallerInfoRequestFactory
import app.network.briroro.ConnectivityComponent
import app.devicemetadata.MetadataStub
import javax.inject.Provider
import app.di.provider.AppLogger
import app.di.providers.ComponentBuilderFactory
import app.finances.SharedUtils
import app.gson.DefaultTypeAdapter
import com.google.gson.GsonBuilder
import app.hiya.CyveRoModule
import app.hiya.push.HiyaUnblockTaskExecutor
import app.identity2.IdentityAlertStore
import app.init.CallbackHolder
import app.init2.Callback
import app.network.NetworkInfoDefault
import app.network.lookup.NetworkLookup
import app.persistentqueue.PersistentRequestQueue
import app.power.PowerModule
import app.prefs.SharedPrefsStore
import app.premium4.SettingsConstants
import app.provider.RalvetixRTModule
import app.remote.BreachRepository
import app.resources.AppUtils
import subjects.AuthDataSubject
import app.rx.BehaviorSubject
import app.smsretriever.SmsRetrieverCheckFactory
import app.stats.StatsModule
import app.storage.ExternalStoragePermissionStore
import app.subject.SubjectModule
import app.tasks.WorkManagerTaskModule
import app.tasks.WorkManagerTaskStore
import app.remote2.VpnCommandHandler
import app.ralvetix.RalvetixAccessTokenClient
import welbelio.AutoResetPermissionsScheduler
import com.android.billingclient.api.w_2
import com.google.android.gms.iid.b_2
import com.peltara.analyticsfeature.internal.StatsReporter
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.contact_sync.ContactsSyncManagerImpl
import com.peltara.plugin.devicemetadata.internal.DeviceMetadataManager
import com.peltara.restclient.RestClientProvider
import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager
import crypto2.Crypto
import events.SubjectTrigger
import rx.Observable
import sms.spamfilter.RalvetixRTTaskExecutorImpl
import snap.token.TokenProvider
import androidx.browser.customtabs.a_2
import features3.RemoteFeatureConstants

/**
 * Provider that hands out one of several bindings, selected by [kind].
 */
class DependencyFactory(
    private val module: Any,
    private val contextProvider: Provider<*>,
    private val kind: Int
) : AppLogger<Any> {
    /**
     * create always uses kind 1, so get() returns the wrapped provider's value cast to
     * AccountUpgradeManager.
     */
    companion object {
        @JvmStatic
        fun create(module: a_2, factory: UpgradeViewModelFactory): DependencyFactory =
            DependencyFactory(module, factory, 1)
    }

    /**
     * In each branch the module cast is a check only, since its result is discarded. The branch's
     * last expression is the result. Any kind not listed, such as 29 or -1, goes to the else
     * branch.
     */
    override fun get(): Any = when (kind) {
        0 -> {
            module as AssetsFragment
            contextProvider.get() as ActivityResultHandler
        }
        1 -> {
            module as a_2
            contextProvider.get() as AccountUpgradeManager
        }
        2 -> {
            module as RalvetixRTModule
            contextProvider.get() as RalvetixRTTaskExecutorImpl
        }
        3 -> {
            module as b_2
            contextProvider.get() as RalvetixAccessTokenClient
        }
        // Kinds 4, 6 and 15 all call provideAnalytics, which picks the binding by checking kind
        // again.
        4 -> provideAnalytics()
        5 -> {
            module as NetworkInfoDefault
            contextProvider.get() as StatsModule
        }
        6 -> provideAnalytics()
        7 -> {
            module as BreachModule
            contextProvider.get() as EmptyMarker
            // The two casts only check types, and a new BreachRepository is built on every call,
            // so two get() calls return two instances.
            BreachRepository()
        }
        8 -> {
            module as WorkManagerTaskModule
            val context = contextProvider.get() as Context
            // Both preference handles open the same "workmanager_task_info" file with mode 0,
            // which is Context.MODE_PRIVATE. This one is passed to the store as is, and the second
            // is wrapped with Crypto.shared() in a SharedPrefsStore.
            val sharedPreferences = context.getSharedPreferences("workmanager_task_info", 0)
            val builder = GsonBuilder()
            builder.registerTypeAdapter(DefaultTypeAdapter(0))
            val gson = builder.create()

            val sharedPreferences2 = context.getSharedPreferences("workmanager_task_info", 0)
            val taskInfoStore = SharedPrefsStore(sharedPreferences2, Crypto.shared())

            // A new WorkManagerTaskStore, with its own Gson instance, is built on each get() call.
            WorkManagerTaskStore(sharedPreferences, gson, taskInfoStore)
        }
        9 -> provideSubject()
        10 -> {
            module as NetworkInfoDefault
            contextProvider.get() as ExternalStoragePermissionStore
        }
        11 -> {
            module as PowerModule
            val context = contextProvider.get() as Application
            // "power" is the literal value of Context.POWER_SERVICE, and the result is cast to
            // PowerManager.
            val powerManager = context.getSystemService("power") as PowerManager
            SharedUtils.checkProvidesNotNull(powerManager)
            powerManager
        }
        12 -> {
            module as NetworkInfoDefault
            contextProvider.get() as SubjectTrigger
        }
        13 -> provideSubject()
        14 -> {
            module as RemoteFeatureConstants
            contextProvider.get() as IdentityAlertStore
        }
        15 -> provideAnalytics()
        16 -> provideSharedPreferences()
        17 -> {
            module as AccountConstants
            val networkLookup = contextProvider.get() as NetworkLookup
            // The value read from the lookup under the key "tier_premium_plus" is what this kind
            // returns.
            val featureGroup = networkLookup["tier_premium_plus"]
            SharedUtils.checkProvidesNotNull(featureGroup)
            featureGroup
        }
        18 -> provideSharedPreferences()
        19 -> {
            module as CyveRoModule
            contextProvider.get() as CyveRoApiImpl
        }
        20 -> {
            module as SharedUtils
            contextProvider.get() as ContactsSyncManagerImpl
        }
        21 -> {
            module as a_2
            contextProvider.get() as CallerInfoRequestFactory
        }
        22 -> {
            module as w_2
            contextProvider.get() as HiyaUnblockTaskExecutor
        }
        23 -> {
            module as w_2
            contextProvider.get() as TokenProvider
        }
        24 -> {
            module as ConnectivityComponent
            contextProvider.get() as SmsRetrieverCheckFactory
        }
        25 -> {
            module as NetworkInfoDefault
            contextProvider.get() as VpnCommandHandler
        }
        26 -> {
            module as NetworkInfoDefault
            val restClientProvider = contextProvider.get() as RestClientProvider
            // Kind 26 returns the provider's restClient property, not the RestClientProvider
            // itself.
            restClientProvider.restClient
        }
        27 -> {
            module as a_2
            val application = contextProvider.get() as Application
            // A new queue is built on every call, always with the fixed name shown.
            PersistentRequestQueue(application, "lookout_cam")
        }
        28 -> provideSubject()
        else -> {
            module as MetadataStub
            contextProvider.get() as DeviceMetadataManager
        }
    }

    /**
     * Only kinds 4, 6 and 15 reach this method, and kind 15 lands in the else branch. Because of
     * the declared return type, each cast target must be a Callback.
     */
    private fun provideAnalytics(): Callback = when (kind) {
        4 -> {
            module as NetworkInfoDefault
            contextProvider.get() as StatsReporter
        }
        6 -> {
            module as NetworkInfoDefault
            contextProvider.get() as AutoResetPermissionsScheduler
        }
        else -> {
            module as ComponentBuilderFactory
            contextProvider.get() as CallbackHolder
        }
    }

    /**
     * Only kinds 9, 13 and 28 reach this method, and kind 28 lands in the else branch. Kinds 13
     * and 28 both return an AuthDataSubject but expect different module types.
     */
    private fun provideSubject(): Observable<*> = when (kind) {
        9 -> {
            module as SubjectModule
            contextProvider.get() as BehaviorSubject
        }
        13 -> {
            module as AppUtils
            contextProvider.get() as AuthDataSubject
        }
        else -> {
            module as NetworkInfoDefault
            contextProvider.get() as AuthDataSubject
        }
    }

    /**
     * Only kinds 16 and 18 reach this method. Every kind other than 16, in practice 18, reads the
     * "account" preferences, while 16 reads "features". Both use mode 0.
     */
    private fun provideSharedPreferences(): SharedPreferences {
        if (kind != 16) {
            module as SettingsConstants
            val context = contextProvider.get() as Application
            val sharedPrefs = context.getSharedPreferences("account", 0)
            SharedUtils.checkProvidesNotNull(sharedPrefs)
            return sharedPrefs
        }
        module as LoggerHolder
        val context = contextProvider.get() as Application
        LoggerHolder.LOGGER
        val sharedPrefs = context.getSharedPreferences("features", 0)
        SharedUtils.checkProvidesNotNull(sharedPrefs)
        return sharedPrefs
    }
}
