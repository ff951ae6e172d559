/*
 * Adapts a format-selection callback into a no-argument function that always selects JSON.
 */
package quaretor

import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat

class JsonFormatCallbackAdapter(val onFormatSelected: (ExportDataFormat) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onFormatSelected(ExportDataFormat.JSON)
    }
}
