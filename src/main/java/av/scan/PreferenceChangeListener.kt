package av.scan

import app.scan.model.NetworkType2
import app.scanning.ScanHistory
import com.telteno.ipc.callback.RemoteCallback

class PreferenceChangeListener(
    val owner: ScanPreferences
) : RemoteCallback<Any?> {

    /**
     * The delivered value is the changed key; each known key refreshes only its own live data, and
     * others are ignored.
     */
    override fun deliver(value: Any?) {
        val key = ScanPreferences.Key.IDPROT_STATE
        when (value) {
            // IDPROT_STATE is read as a network type code and converted through NetworkType2.
            key -> {
                owner.networkTypeLive.i(
                    NetworkType2.fromCode(
                        owner.readNetworkType(key)
                    )
                )
            }
            ScanPreferences.Key.AV_ALLOW_MOBILE_DATA -> {
                owner.allowMobileDataLive.i(
                    owner.readBoolean(
                        ScanPreferences.Key.AV_ALLOW_MOBILE_DATA
                    )
                )
            }
            ScanPreferences.Key.SCAN_HISTORY -> {
                // Scan history is read back as a ScanHistory object.
                owner.scanHistoryLive.i(
                    owner.readValue<ScanHistory>(
                        ScanPreferences.Key.SCAN_HISTORY,
                        ScanHistory::class.java
                    )
                )
            }
            ScanPreferences.Key.LAST_SCAN_TIME -> {
                owner.lastScanTimeLive.i(
                    owner.readDate(
                        ScanPreferences.Key.LAST_SCAN_TIME
                    )
                )
            }
            ScanPreferences.Key.AV_ACTIVE -> {
                owner.avActiveLive.i(
                    owner.readBoolean(
                        ScanPreferences.Key.AV_ACTIVE
                    )
                )
            }
        }
    }
}
