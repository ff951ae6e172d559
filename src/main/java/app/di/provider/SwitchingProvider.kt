/*
 * Provides objects for dependency injection by branching on the integer switchId: get() maps each
 * id to one binding, and the ids 2, 3, 5, 8, 13, 14, 15, 18, 22, 24 and 25 are passed on to the
 * property getters preferences, subject, vpnProfileCommand and service, which branch on switchId
 * again. Every branch first casts module to the type that id expects, then casts the value from
 * inputProvider, so a wrong combination fails with ClassCastException when the value is requested.
 * Branches whose cast ends in the elvis throw turn a null input into NullPointerException with a
 * fixed message. The only state shared across instances is the static VaultFactory.migrationStore,
 * which the id 4 branch fills in.
 */
package app.di.provider

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.browser.customtabs.a_2
import androidx.preference.e_2
import app.action.signal.ActionSignalImpl
import app.callevex.CallLogLookupClient
import app.callevex.CallerInfoResponseParser
import app.config5.VpnConfigRepository
import app.devicemetadata.MetadataStub
import app.di.components.ComposeHelpers
import app.finances.SharedUtils
import app.hiya.HiyaModule
import app.hiya.push.HiyaBlockTaskExecutor
import app.init2.Callback
import app.install.AppInstallChecker
import app.logging4.LogManagerAdapter
import app.messaging2.MessageBundle
import app.messaging2.MessageConstants
import app.messaging2.MessageStarter
import app.evsaza.EvsazaCommandPair
import app.evsaza.EvsazaGuidHolder
import app.network.lookup.NetworkLookup
import app.persistentqueue.PersistentRequestQueue
import app.provider2.ModuleHolder
import app.remote2.VpnProfileCommandBuilder
import app.resources.AppUtils
import app.idpro.IdproCommandBuilder
import redeem.RedeemPreferences
import schedulers.SchedulerHolder
import com.android.billingclient.api.w_2
import com.peltara.filesecurity.internal.IdProToPelnoLioStore
import com.peltara.evsaza.Command
import com.peltara.evsaza.EvsazaInitiatorParser
import com.peltara.evsaza.android.AndroidEvsazaDatastore
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidStore
import com.peltara.plugin.att.vpn.embedded.VpnModule
import com.peltara.plugin.location.internal.LocationComponent
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import app.network.briroro.ConnectivityComponent
import network.NetworkLogHolder
import features3.RemoteFeatureConstants
import rx.Observable
import rx.internal.schedulers.ExecutorScheduler
import util.provider.Provider
import vpn.service2.VpnCallback
import subjects.AuthDataSubject
import networkinfo.NetworkInfoDefault
import vault.VaultFactory
import keyinfo.KeyInfoProvider
import micropushdata.EvsazaGuidStore
import micropushdata.EvsazaParserModule
import metadata.DeviceMetadataProvider

/**
 * Provides one of several bindings, chosen by [switchId], from [module] and [inputProvider].
 */
class SwitchingProvider(val module: Any, val inputProvider: Provider<Any>, val switchId: Int) : inject.Provider<Any> {

    /**
     * Opens a private SharedPreferences file chosen by switchId. get() sends ids 2, 8, 22 and 25
     * here, and id 25 falls through to the shared path after the when, which repeats the id 8
     * logic.
     */
    val preferences: SharedPreferences
        get() {
            when (switchId) {
                8 -> {
                    val helper = module as w_2
                    val app = inputProvider.get() as Application
                    // The file is picked from helper.b: a value of 15 opens "key_info_prefs", and
                    // any other value, for example 0, opens "scheduler".
                    val result = when (helper.b) {
                        15 -> app.getSharedPreferences("key_info_prefs", Context.MODE_PRIVATE)
                        else -> app.getSharedPreferences("scheduler", Context.MODE_PRIVATE)
                    }
                    SharedUtils.checkProvidesNotNull(result)
                    return result
                }
                2 -> {
                    val helper = module as w_2
                    val app = inputProvider.get() as Application
                    // The file name is whatever e_2.b(app) returns; helper is cast only so that a
                    // module of the wrong type fails here.
                    val result = app.getSharedPreferences(e_2.b(app), Context.MODE_PRIVATE)
                    SharedUtils.checkProvidesNotNull(result)
                    return result
                }
                22 -> {
                    val helper = module as AppUtils
                    val app = inputProvider.get() as Application
                    val result = app.getSharedPreferences("device_admin_permission_prefs", Context.MODE_PRIVATE)
                    SharedUtils.checkProvidesNotNull(result)
                    return result
                }
            }
            // Reached from get() only for id 25, which therefore shares the
            // "key_info_prefs"/"scheduler" choice with id 8.
            val helper = module as w_2
            val app = inputProvider.get() as Application
            val result = when (helper.b) {
                15 -> app.getSharedPreferences("key_info_prefs", Context.MODE_PRIVATE)
                else -> app.getSharedPreferences("scheduler", Context.MODE_PRIVATE)
            }
            SharedUtils.checkProvidesNotNull(result)
            return result
        }

    /**
     * get() sends ids 13 and 24 here; id 24 takes the path after the when and gets a new
     * MessageStarter on every call.
     */
    val service: Callback
        get() {
            when (switchId) {
                13 -> {
                    val module = module as VpnModule
                    // Because of the nullable cast, a null input raises the explicit
                    // NullPointerException instead of being returned, while a non-null value of
                    // another type raises ClassCastException.
                    return inputProvider.get() as VpnCallback?
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
            }

            val module = module as MessageConstants
            val bundle = inputProvider.get() as MessageBundle
            // No instance is cached, so two requests for id 24 receive two distinct MessageStarter
            // objects built on whatever bundle the input provider gives at that moment.
            return MessageStarter(bundle)
        }

    /**
     * get() sends ids 3, 14 and 18 here, and all three are matched inside the when, so get() never
     * reaches the path after it. Ids 3 and 14 use the null-checked cast, while id 18 uses a plain
     * non-null cast with no custom message.
     */
    val subject: Observable<*>
        get() {
            when (switchId) {
                3 -> {
                    val module = module as NetworkInfoDefault
                    return inputProvider.get() as AuthDataSubject?
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                18 -> {
                    val module = module as NetworkInfoDefault
                    return inputProvider.get() as AuthDataSubject
                }
                14 -> {
                    val module = module as w_2
                    return inputProvider.get() as AuthDataSubject?
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
            }

            val module = module as NetworkInfoDefault
            return inputProvider.get() as AuthDataSubject
        }

    /**
     * Pairs a Command with the builder that handles it. get() sends id 5, which gets
     * Command("idpro", "id_pro") with an IdproCommandBuilder, and id 15, which takes the path
     * after the when and gets Command("vpnprofile", "update_profile") with a
     * VpnProfileCommandBuilder. A new pair is built on each call.
     */
    val vpnProfileCommand: EvsazaCommandPair
        get() {
            when (switchId) {
                5 -> {
                    val module = module as RemoteFeatureConstants
                    val builder = inputProvider.get() as IdproCommandBuilder
                    return EvsazaCommandPair(Command("idpro", "id_pro"), builder)
                }
            }

            val module = module as NetworkInfoDefault
            val builder = inputProvider.get() as VpnProfileCommandBuilder
            return EvsazaCommandPair(Command("vpnprofile", "update_profile"), builder)
        }

    /**
     * Ids 0 to 28 are matched explicitly, and any other value, such as 29 or -1, falls to the else
     * branch. Most branches return the input provider's value after casting, while ids 1, 4, 26,
     * 28 and the else branch build or look up a derived object.
     */
    override fun get(): Any {
        when (switchId) {
            0 -> {
                val module = module as MivonixSettings
                // Same pattern as ids 6, 7, 17, 19, 20, 21, 23 and 27: a null from the input
                // provider throws instead of being returned.
                val delegate = inputProvider.get() as ActivityResultHandler?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                return delegate
            }
            1 -> {
                val module = module as ConnectivityComponent
                val executor = inputProvider.get() as Executor
                // Reading the holder's instance makes sure it is initialized before the scheduler is built.
                val instance: AtomicReference<SchedulerHolder> = SchedulerHolder.instance
                // A new ExecutorScheduler wraps the injected executor on every call, so schedulers
                // are not shared between requests.
                return ExecutorScheduler(executor)
            }
            2 -> return preferences
            3 -> return subject
            4 -> {
                val module = module as ComposeHelpers
                val helper = inputProvider.get() as VaultFactory
                // Lazily creates the shared migration store once.
                if (VaultFactory.migrationStore == null) {
                    synchronized(VaultFactory::class.java) {
                        if (VaultFactory.migrationStore == null) {
                            // The store uses the context and storeConfig of the first VaultFactory
                            // that gets here, and later requests reuse it even if they pass a
                            // different factory.
                            VaultFactory.migrationStore = IdProToPelnoLioStore(helper.context, helper.storeConfig)
                        }
                    }
                }
                // The static field is read again after the lock so that every caller returns the
                // single stored instance, including callers that did not create it.
                val result = VaultFactory.migrationStore
                SharedUtils.checkProvidesNotNull(result)
                return result
            }
            5 -> return vpnProfileCommand
            6 -> {
                val module = module as w_2
                val delegate = inputProvider.get() as LogManagerAdapter?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                return delegate
            }
            7 -> {
                val module = module as w_2
                val store = inputProvider.get() as DeviceGuidStore?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                return store
            }
            8 -> return preferences
            9 -> {
                val module = module as HiyaModule
                val signal = inputProvider.get() as ActionSignalImpl
                // Returned as cast with no null check, which is also true of ids 10, 11, 12 and
                // 16.
                return signal
            }
            10 -> {
                val module = module as SharedUtils
                return inputProvider.get() as CallLogLookupClient
            }
            11 -> {
                val module = module as a_2
                return inputProvider.get() as CallerInfoResponseParser
            }
            12 -> {
                val module = module as w_2
                val taskExecutor = inputProvider.get() as HiyaBlockTaskExecutor
                return taskExecutor
            }
            13 -> return service
            14 -> return subject
            15 -> return vpnProfileCommand
            16 -> {
                val module = module as NetworkInfoDefault
                val repository = inputProvider.get() as VpnConfigRepository
                return repository
            }
            17 -> {
                val module = module as w_2
                val preferences = inputProvider.get() as RedeemPreferences?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                return preferences
            }
            18 -> return subject
            19 -> {
                val module = module as MetadataStub
                return inputProvider.get() as DeviceMetadataProvider?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            20 -> {
                val module = module as ModuleHolder
                return inputProvider.get() as Application?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            21 -> {
                val module = module as w_2
                val checker = inputProvider.get() as AppInstallChecker?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                return checker
            }
            22 -> return preferences
            23 -> {
                val module = module as w_2
                return inputProvider.get() as KeyInfoProvider?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            24 -> return service
            25 -> return preferences
            26 -> {
                val module = module as LocationComponent
                val context = inputProvider.get() as Application
                // Each request builds a new queue named "location" on the application context.
                return PersistentRequestQueue(context, "location")
            }
            27 -> {
                val module = module as EvsazaGuidHolder
                val store = inputProvider.get() as EvsazaGuidStore?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                return store
            }
            28 -> {
                val module = module as EvsazaParserModule
                val datastore = inputProvider.get() as AndroidEvsazaDatastore
                // Wraps the injected datastore in a new parser on every call.
                return EvsazaInitiatorParser(datastore)
            }
            else -> {
                // The else branch covers every id that is not matched above, so an unknown
                // switchId returns this lookup result instead of failing.
                val module = module as NetworkLogHolder
                val lookup = inputProvider.get() as NetworkLookup
                // The provided value is the entry that NetworkLookup.get returns for the key
                // "safe_wifi_upsell", checked with SharedUtils.checkProvidesNotNull before it is
                // returned.
                val result = lookup.get("safe_wifi_upsell")
                SharedUtils.checkProvidesNotNull(result)
                return result
            }
        }
    }
}
