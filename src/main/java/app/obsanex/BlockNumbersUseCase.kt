/*
 * Sends a label update for each selected number and turns the results into one success message.
 * Each update maps to the saved name, to the formatted number when the name is blank, or to an
 * empty string when the response carries an error. The merged names are joined and placed into a
 * string resource.
 */
package app.obsanex

import android.app.Application
import android.content.Context
import app.calls.filter.HiyaNumberFilter
import app.companion.HiyaErrorCallback
import app.companion.handleErrors
import app.hiya.CyveRoApi
import com.peltara.shaded.slf4j.Logger
import rx.Observable

class BlockNumbersUseCase(
    application: Application,
    private val callsDataProvider: CyveRoApi,
    private val hiyaErrorHandler: HiyaErrorCallback,
    private val phoneNumberInteractor: HiyaNumberFilter,
    private val logger: Logger
) : SpamReportApi {

    private val context: Context = application

    override fun submitReports(items: List<SelectedNumber>): Observable<String> {

        val updateLabelObservables = items.map { spamItem ->
            callsDataProvider.updateLabel(spamItem.number, spamItem.name).handleErrors(hiyaErrorHandler)
                .map {
                    // A response with an error yields an empty string. The blank filter below
                    // drops it, so numbers whose update failed never appear in the message.
                    if (it.error == null) {
                        // Without a name, fall back to the formatted phone number
                        if (!spamItem.name.isBlank()) {
                            spamItem.name
                        } else {
                            phoneNumberInteractor.getFormattedNumber(spamItem.number.getFullNumber(), true)
                        }
                    } else {
                        ""
                    }
                }
        }
        // merge runs the updates together and emits in completion order, so the joined names may
        // not follow the input order. toList emits once, after every update has completed.
        return Observable.merge(updateLabelObservables).toList()
            .doOnNext { logger.debug("Label updated on $it") }
            .map { it.filterNotNull().filterNot { name -> name.isBlank() }.joinToString(", ") }.map {
                // When every update failed, the text stays empty instead of showing a message with
                // no names. For example, successes "Ann" and "Bob" give "Ann, Bob" inside the
                // template.
                if (it.isNullOrBlank()) {
                    ""
                } else {
                    context.getString(
                        com.att.mobilesecurity.R.string.calls_block_bottom_sheet_success_message,
                        it
                    )
                }
            }

    }


}
