/*
 * Logs each call log list that passes through the block list pipeline, using the provider's
 * logger.
 */
package app.callhistory

import hiya.calls.model.CallLogItem2

class CallLogLogger constructor(private val repository: BlockListProviderImpl) : (List<CallLogItem2>) -> Unit {

    override fun invoke(filterNotNull: List<CallLogItem2>) {
        repository.logger.info("getCallLog " + filterNotNull)
    }
}
