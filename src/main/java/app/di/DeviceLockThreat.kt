package app.di

import app.privacy.settings.PrivacySettingsStore
import breach2.DeviceLockMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * The passcode-lock threat follows the device's screen lock: set while no PIN, pattern or password
 * is set, cleared once one is. The store takes the keyguard's state now, then each change that
 * DeviceLockMonitor's poll publishes (its first value only stands in until that poll).
 */
internal fun followDeviceLock(lock: DeviceLockMonitor, store: PrivacySettingsStore) {
    store.setAdvisorEnabled(!lock.keyguardManager.isDeviceSecure)
    CoroutineScope(lock.dispatcher).launch {
        lock.getFlow().drop(1).collect { secure -> store.setAdvisorEnabled(!secure) }
    }
}
