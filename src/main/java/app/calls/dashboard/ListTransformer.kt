/*
 * Converts a list into call summaries by passing it unchanged to the presenter's
 * callLogCategoryRepository, which is read again on every invocation.
 */
package app.calls.dashboard

import calllog2.CallSummaryRepository

class ListTransformer(private val viewModel: ElroRioDashboardPresenter) :
    (List<Any>) -> Any {
    override fun invoke(list: List<Any>): Any {
        val callLogCategoryRepository: CallSummaryRepository =
            viewModel.callLogCategoryRepository
        val arrayList: List<Any> = list
        return callLogCategoryRepository.getCallSummaries(
            arrayList
        )
    }
}
