/*
 * Orders breach alert statistics items by scan time, parsed with the view model's shared lazy date
 * format, so they sort oldest first.
 */
package app.identity.leadingcard

import com.peltara.sdkdatavaultsecurity.models.BreachAlertStatisticsItem
import java.text.ParseException

// Compares items by scan time; an unparsable scan time compares as smaller
class ScanTimeComparator(val viewModel: IdentityAndPasswordLeadingCardViewModel) : Function2<BreachAlertStatisticsItem, BreachAlertStatisticsItem, Int> {

    /**
     * A null scan time is parsed as an empty string, which throws `ParseException`, so the
     * comparison returns -1.
     */
    override fun invoke(p1: BreachAlertStatisticsItem, p2: BreachAlertStatisticsItem): Int {
        return try {
            viewModel.dateFormat.value.parse(p1.mScanTime.orEmpty())
                ?.compareTo(viewModel.dateFormat.value.parse(p2.mScanTime.orEmpty())) ?: -1
        } catch (_: ParseException) {
            -1
        }
    }
}
