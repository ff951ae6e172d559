/*
 * Typed settings store for the clock: NtpOption keys, each with a fixed integer id, address the
 * saved offset to real time and the use-NTP flag, seeded from the boolean map.
 */
package app.clock

import android.content.Context
import com.telteno.ipc.callback.Identifiable
import com.telteno.ipc.callback.SettingsStore

class NtpSettings(context: Context, appId: String, map: HashMap<NtpOption, Boolean>) :
    SettingsStore<NtpSettings.NtpOption>(context, appId, map) {
    /**
     * getId returns the stored integer, so renaming a constant keeps its id.
     */
    enum class NtpOption private constructor(private val value: Int) : Identifiable {
        CURRENT_SYSTEM_TIME_OFFSET_TO_REAL_TIME(0),
        USE_NTP_CLOCK(1);

        override fun getId(): Int {
            return value
        }
    }

    companion object {
        const val APP_ID = "fcd02a82-32c3-4680-9c22-691e769dc299"
    }
}
