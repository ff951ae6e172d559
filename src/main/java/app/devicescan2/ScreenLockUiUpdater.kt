/*
 * Drives the screen-lock result row from one Boolean: the fix button, icon and text share its
 * visibility, and a true value also fills in the icon and the text.
 */
package app.devicescan2

import app.util.setViewVisible
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment

// Extracted observer: screen lock UI updater
internal class ScreenLockUiUpdater(private val fragment: DeviceScanCardFragment) : (Boolean) -> Unit {
    override fun invoke(isDisabled: Boolean) {
        with(fragment.binding) {
            screenLockFixNowBtn.setViewVisible(isDisabled)
            screenLockResultIcon.setViewVisible(isDisabled)
            screenLockResultText.setViewVisible(isDisabled)

            // A false value only hides the views, so their last background and text stay set.
            if (isDisabled) {
                screenLockResultIcon.background =
                    j3.a_2.e(fragment.resourceProvider().context, R.drawable.ic_caution_triangle)
                screenLockResultText.text = fragment.getString(R.string.screen_lock_result)
            }
        }
    }
}
