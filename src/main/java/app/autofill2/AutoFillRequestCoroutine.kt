/*
 * Bundles one fill request, its cancellation signal and its callback so the request can run later
 * as a suspend call on the owner's delegate.
 */
package app.autofill2

import android.os.CancellationSignal
import android.service.autofill.FillCallback
import android.service.autofill.FillRequest

class AutoFillRequestCoroutine(
    private val owner: AutofillDelegate,
    private val request: FillRequest,
    private val signal: CancellationSignal,
    private val callback: FillCallback
) {
    suspend operator fun invoke() {
        owner.delegate.handleFillRequest(request, signal, callback)
    }
}
