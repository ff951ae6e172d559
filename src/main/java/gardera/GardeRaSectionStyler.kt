/*
 * Applies styled attributes to a settings section: the string at index 1 becomes both the title
 * and the toggle's accessibility description, and index 0 becomes the subtitle.
 */
package gardera

import android.content.res.TypedArray
import com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications.GardeRaNotificationsSettingSection

internal class GardeRaSectionStyler(private val section: GardeRaNotificationsSettingSection) : (TypedArray) -> Unit {
    override fun invoke(array: TypedArray) {
        array.getString(1).let {
            section.title.text = it
            section.toggle.contentDescription = it
        }
        section.subtitle.text = array.getString(0)
    }

}
