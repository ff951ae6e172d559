/*
 * Feeds cached lookups followed by freshly fetched ones into mergeLookupResults for the call log
 * items bound at construction.
 */
package calllog2

import app.calllog2.CallLogLookup
import hiya.calls.model.CallLogItem2
import rx.internal.util.ScalarSynchronousObservable

class LookupResultMerger(
    private val repository: CallLogLookupRepository,
    private val callLogItems: List<CallLogItem2>,
    private val savedLookupItems: List<CallLogLookup>
) : (List<CallLogLookup>) -> ScalarSynchronousObservable<List<CallLogItem2>> {

    override fun invoke(phoneNumbers: List<CallLogLookup>): ScalarSynchronousObservable<List<CallLogItem2>> {
        // Saved rows come first, so for a number present in both lists the saved row's name is
        // applied first.
        val mergedLookups = this.savedLookupItems + phoneNumbers
        return this.repository.mergeLookupResults(
            callLogItems = this.callLogItems,
            lookups = mergedLookups
        )
    }
}
