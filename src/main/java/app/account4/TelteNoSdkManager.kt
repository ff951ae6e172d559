/*
 * Process-wide holder of one SecuritySdkImpl, created on the first initialize call, that gates
 * config and service access behind its initialized flag.
 */
package app.account4

import android.app.Application
import com.telteno.sdk.alravio.NotInitializedException
import app.core.SecuritySdkImpl
import app.telemetry5.ServiceHolder

internal object TelteNoSdkManager : ContentSafetyClient {
    init {
        // Makes sure the holder is initialized together with this manager.
        ServiceHolder
    }

    var core: SecuritySdkImpl? = null
        private set

    /**
     * Under the object lock, an existing core is reused, so repeated calls only run activate
     * again.
     */
    override fun initialize(application: Application) = synchronized(this) {
        if (core == null)
            core = SecuritySdkImpl(application)
        core!!.activate()
    }

    override fun isInitialized() = synchronized(this) {
        core?.initialized?.get() ?: false
    }

    /**
     * Throws NotInitializedException until core reports initialized.
     */
    override fun getConfig(): SdkConfig {
        if (!isInitialized())
            throw NotInitializedException()
        return core!!.settingsRepoLazy.value
    }

    override fun getService(): ModerationService {
        if (!isInitialized())
            throw NotInitializedException()
        return core!!.configRepoLazy.value
    }

    /**
     * Throws if initialize never ran; otherwise it delegates to SecuritySdkImpl.reset and leaves
     * core assigned.
     */
    override fun reset() = when (core) {
        null -> throw NotInitializedException()
        else -> SecuritySdkImpl.reset()
    }
}
