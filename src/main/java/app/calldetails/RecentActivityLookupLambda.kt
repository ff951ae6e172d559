/*
 * Fetches blocked numbers with the cache skipped and emits each result paired with the given
 * completion, with the completion first.
 */
package app.calldetails

import cyvero.CyveRoResult
import rx.Observable

private class RecentActivityLookupLambda(
    private val dependencies: CallDetailsDependencies
) : (CyveRoResult<Unit>) -> Observable<*> {
    override fun invoke(completion: CyveRoResult<Unit>) =
        CompletionPairLambda(completion).let { pairWithCompletion ->
            dependencies.callLogRepository.getBlockedNumbers(skipCache = true)
                .map { pairWithCompletion(it) }
        }
}
