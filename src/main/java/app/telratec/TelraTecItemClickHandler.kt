/*
 * Forwards a clicked TelraTecContent item to the activity's presenter through onScanResult, so a
 * click is handled like a scan result.
 */
package app.telratec

import com.att.mobilesecurity.ui.my_device.threat_dictionary.TelraTecActivity
import threat.ui.TelraTecContent

class TelraTecItemClickHandler(val activity: TelraTecActivity) : Function1<TelraTecContent, Unit> {
    override fun invoke(content: TelraTecContent) {
        activity.presenter.onScanResult(content)
    }
}
