/*
 * Maps a Unit trigger to the view model's recent call log numbers, piped through two mapper
 * functions.
 */
package app.calls.dashboard

import app.account3.IndexedFunc1

class CallsStateSubscriber(
    private val viewModel: ElroRioViewModel
) : (Unit) -> Any? {

    override fun invoke(unit: Unit): Any? =
        viewModel.callLogRepository.getRecentNumbers(true)
            .F(CallsFunc1(1, RecentNumbersMapper))
            .F(IndexedFunc1(23, RecentNumbersResultMapper))

}
