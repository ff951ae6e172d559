/*
 * Resumes the breach-summary request with the GUID list the SDK reports, without a separate error
 * result type.
 */
package breach.adapter

import listener.GetBreachesListener
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetBreachesError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GetBreachesCallback(
    private val repository: BreachDataSource,
    private val continuation: Continuation<List<String>>
) : GetBreachesListener {
    override fun onSuccess(breachGuids: MutableList<String>) {
        continuation.resume(breachGuids)
    }

    override fun onError(error: SdkDVSecurityGetBreachesError) {
        repository.logger.error("EVRATO-ADAPTER error while getting breaches ${error.mErrorCode}")
        // A failure is logged and turned into an empty list, so callers cannot tell it apart from
        // having no breaches.
        continuation.resume(arrayListOf())
    }
}
