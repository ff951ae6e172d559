/*
 * Callback that reports CSV as the chosen export format to the wrapped handler.
 */
package quaretor

import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat

class CsvFormatSelectedCallback(
    val onFormatSelected: (ExportDataFormat) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onFormatSelected(ExportDataFormat.CSV)
    }
}
