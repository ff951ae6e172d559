/*
 * Blocks every selected number and reports the outcome. It first reads how many numbers are
 * already blocked, bypassing the cache. It then starts one block request per selection and turns
 * each response into a display name. The names are gathered into one list and mapped to a single
 * report, which BlockContactsCollector turns into UI events and analytics.
 */
package app.blocknumber.calllog

import hiyaerrors.handleHiyaErrors
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import rx.Observable
import rxflow.asFlow
import app.obsanex.SelectedNumber

class BlockButtonClickCoroutine(
    private val viewModel: BlockFromCallsLogViewModel,
    private val numbersToBlock: List<SelectedNumber>,
) {

    suspend operator fun invoke() {
        // Only the first emission is taken, and a null result counts as zero blocked numbers.
        val currentBlockList = viewModel.callLogRepository.getBlockedNumbers(false).asFlow()
            .first().result?.size ?: 0

        with(viewModel.blockRepository) {
            numbersToBlock.map { selected ->
                val (number, name) = selected.number to selected.name
                callsDataProvider.blockNumber(number, name)
                    .handleHiyaErrors(hiyaErrorHandler)
                    .map(ContactNameResolver(selected, this))
            }
                // merges all block requests and gathers their contact names into one list
                .let { callsList ->
                    Observable.merge(
                        Observable.from(callsList)
                    )
                        .toList()
                }
                .map(FilterBlankStrings)
                .map(CallReportResultMapper(numbersToBlock))
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .asFlow()
                .filterNotNull()
                .collectLatest { BlockContactsCollector(viewModel, currentBlockList)(it) }
        }
    }
}
