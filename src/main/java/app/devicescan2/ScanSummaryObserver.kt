/*
 * Writes each summary string into the card's summary text view; a null summary gives empty text.
 */
package app.devicescan2

import androidx.appcompat.widget.AppCompatTextView
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment

class ScanSummaryObserver(private val fragment: DeviceScanCardFragment) : (String?) -> Unit {
    override fun invoke(summary: String?) {
        (fragment.binding.summaryLayout.summaryText as AppCompatTextView).text = summary
    }
}
