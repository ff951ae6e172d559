/*
 * Keeps VPN setup state in SharedPreferences under two keys: a Boolean "setup finished" flag and a
 * string set of timestamps. isActive reads the flag, stop() sets it to true, and
 * setRequestDuration and getPermittedPackages write and read the set. execute() subscribes once to
 * the unregister signal and removes both keys when it fires.
 */
package app.vpn

import android.content.SharedPreferences
import app.init2.Callback
import app.preferences.putBooleanPreference
import app.vpn2.VpnStatusStore
import app.vpn3.VpnProfileStorage
import com.peltara.shaded.slf4j.Logger
import rx.Observable
import rx.Scheduler
import rx.functions.Action1

/**
 * VPN Setup Store
 */
class BriroRoStore(
        val preferences: SharedPreferences,
        val vpnProfileStorage: VpnProfileStorage,
        val vpnDataStorage: VpnStatusStore,
        val unregisterObservable: Observable<Void>,
        val computationScheduler: Scheduler,
        val logger: Logger
) : Callback, IxveTecMapper {

    companion object {
        const val KEY_VPN_SETUP_PREFERENCE = "key_setup_vpn_finished"
        const val KEY_VPN_CONNECTED = "key_vpn_connected_timestamp"
    }

    override fun setRequestDuration(whoisTimestamp: Long) {
        // The stored set is copied into a new HashSet before adding, because a set returned by
        // getStringSet must not be modified in place; adding a timestamp already present leaves
        // the set unchanged.
        preferences.edit().putStringSet(KEY_VPN_CONNECTED, HashSet(getPermittedPackages()).also { it.add(whoisTimestamp.toString()) }).apply()
    }

    /**
     * Once a value has been written, the stored Boolean wins. Until then the result is true only
     * when the profile store contains "vpn_profile" and the status store is ready.
     */
    override val isActive: Boolean get() = preferences.getBoolean(KEY_VPN_SETUP_PREFERENCE, vpnProfileStorage.profileStore.contains("vpn_profile") && vpnDataStorage.isReady)

    override fun stop() {
        preferences.putBooleanPreference(KEY_VPN_SETUP_PREFERENCE, true)
    }

    /**
     * A null set from the preferences becomes an empty set, so callers never see null.
     */
    override fun getPermittedPackages(): Set<String> = preferences.getStringSet(KEY_VPN_CONNECTED, HashSet()) ?: emptySet<String>()

    // Clears the stored VPN setup state once the unregister signal fires
    override fun execute() {
        // An error is only logged as a warning. Each key is removed through its own editor.
        unregisterObservable.subscribeOn(computationScheduler)
                .subscribe({ _ ->
                    preferences.edit().remove(KEY_VPN_SETUP_PREFERENCE).apply()
                    preferences.edit().remove(KEY_VPN_CONNECTED).apply()
                }, Action1 { logger.warn("exception removing vpn pref") })
    }
}
