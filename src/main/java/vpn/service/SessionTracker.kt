package vpn.service

import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import rx.subjects.BehaviorSubject
import vpn.PermissionState
import vpn.VpnServiceHandle
import util.SingletonHolder

/**
 * The safe-browsing VPN session as the manager drives it: whether the session is started (it is
 * started while safe browsing is on with the VPN permission granted and a usable network, and
 * stopped otherwise) and whether it is running or paused. The tunnel service that would carry the
 * session is not in the tree, so the session's state is what is kept and published.
 */
class SessionTracker private constructor() : VpnServiceHandle {
    /** True while the session is started; replays the latest value to each new subscriber. */
    val started: BehaviorSubject<Boolean> = BehaviorSubject.create(false)

    /** The started session's running flag. */
    val running: BehaviorSubject<Boolean> = BehaviorSubject.create(false)

    /** The session may start only once the user granted the VPN permission. */
    fun hasPermission(state: PermissionState?): Boolean = state == PermissionState.PermissionGranted

    @Synchronized
    override fun start() {
        if (started.value != true) {
            LOG.info("[vpn-service] Starting the safe browsing session")
            started.onNext(true)
            running.onNext(true)
        }
    }

    @Synchronized
    override fun stop() {
        if (started.value == true) {
            LOG.info("[vpn-service] Stopping the safe browsing session")
            running.onNext(false)
            started.onNext(false)
        }
    }

    @Synchronized
    override fun setRunning(paused: Boolean) {
        // Sets the running flag, as VpnServiceHandle says; only a started session runs.
        if (started.value == true) {
            running.onNext(paused)
        }
    }

    companion object {
        @JvmField
        val LOG: Logger = LoggerFactory.getLogger(SessionTracker::class.java.name)

        private val holder = SingletonHolder { SessionTracker() }

        @JvmStatic
        fun getInstance(): SessionTracker = holder.getInstance()
    }
}
