/*
 * Casts a stream value to a list and hands it to the repository's summary source. Input that is
 * not a list throws ClassCastException.
 */
package app.blocknumber.calllog

class CallLogListMapper(private val repository: CallLogRepository) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val callLogs = p1 as List<*>
        return repository.callLogStateProvider.getCallSummaries(callLogs)
    }
}
