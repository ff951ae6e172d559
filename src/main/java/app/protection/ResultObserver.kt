/*
 * Waits for the remote service to report STATE_BOUND and then hands it the session's result
 * callback, ignoring a RemoteException from that call. Errors, progress and completion are
 * ignored.
 */
package app.protection

import android.os.RemoteException
import com.telteno.ucf.ultralightmanager.UltralightScanManager
import app.result.Outcome
import outcome.fold
import app.scan.model.ServiceState

class ResultObserver(private val session: LookupSession) : gp0.a_2<Outcome<ServiceState>>() {
    override fun onNext(result: Outcome<ServiceState>) {
        result.fold(
            onSuccess = {
                    state->
                if(state == ServiceState.STATE_BOUND) {
                    // Hand the result callback to the service once it is bound.
                    try {
                        (session.service as UltralightScanManager).setResultListener(session.callback)
                    } catch (e: RemoteException) {
                    }
                    // Disposing after the first bound state stops further notifications, so the
                    // listener is set only once.
                    dispose()
                }
            },
            onError = { },
            onProgress = { }
        )
    }

    override fun onError(businessError: Throwable) { }

    override fun onComplete() { }
}
