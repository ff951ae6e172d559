/*
 * Reports through SafeExecutor whether the device has a secure lock credential, using
 * KeyguardManager.isDeviceSecure.
 */
package lockscreen

import android.app.KeyguardManager
import app.cache3.SafeExecutor

internal class KeyguardSecureCheck(
    private val keyguardManager: KeyguardManager
) : SafeExecutor<Unit, Boolean>() {

    override fun compute(param: Unit): Boolean = keyguardManager.isDeviceSecure
}
