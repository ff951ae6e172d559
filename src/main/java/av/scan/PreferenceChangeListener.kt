/*
 * Relays preference changes into the live values held by ScanPreferences. deliver treats the
 * delivered value as the key of a changed preference. It reads that key's current value back from
 * the owner with the matching typed getter and posts it to the live value for that key. A value
 * matching none of the five keys does nothing. Because the values are posted, observers see a
 * change later on the main thread, not during deliver.
 */
package av.scan

import app.scan.model.NetworkType2
import app.scanning.ScanHistory
import com.telteno.ipc.callback.RemoteCallback

class PreferenceChangeListener(
    val owner: ScanPreferences
) : RemoteCallback<Any> {

    override fun deliver(value: Any) {
        val key = ScanPreferences.Key.METERED_POLICY
        when (value) {
            // METERED_POLICY is read as a network type code and converted through NetworkType2.
            key -> {
                owner.networkTypeLive.postValue(
                    NetworkType2.fromCode(
                        owner.getInt(key)
                    )
                )
            }
            ScanPreferences.Key.AV_ALLOW_MOBILE_DATA -> {
                owner.allowMobileDataLive.postValue(
                    owner.getBoolean(
                        ScanPreferences.Key.AV_ALLOW_MOBILE_DATA
                    )
                )
            }
            // Scan history is stored as an object and read back as a ScanHistory instance before
            // it is posted.
            ScanPreferences.Key.SCAN_HISTORY -> {
                owner.scanHistoryLive.postValue(
                    owner.getObject(
                        ScanPreferences.Key.SCAN_HISTORY,
                        ScanHistory::class.java
                    )
                )
            }
            ScanPreferences.Key.LAST_SCAN_DATE -> {
                owner.lastScanTimeLive.postValue(
                    owner.getDate(
                        ScanPreferences.Key.LAST_SCAN_DATE
                    )
                )
            }
            ScanPreferences.Key.AV_ACTIVE -> {
                owner.avActiveLive.postValue(
                    owner.getBoolean(
                        ScanPreferences.Key.AV_ACTIVE
                    )
                )
            }
        }
    }
}
