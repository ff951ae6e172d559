/*
 * Forwards a compound button's new checked state to the optional callback; with a null callback a
 * toggle does nothing.
 */
package gardera

import android.widget.CompoundButton
import com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications.GardeRaNotificationsSettingSection

internal class GardeRaToggleListener(private val listener: ((Boolean) -> Unit)?) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) = listener?.invoke(isChecked) ?: Unit
}
