/*
 * Handles the root access detection switch. It tracks the toggle, turns cached root threats on or
 * off in the threat feed source to match the switch, and reports the setting with the same value.
 */
package app.devicescan2

import android.widget.CompoundButton
import app.account.SettingKey
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment

/**
 * Listen for user changes to root access detection feature switch.
 */
class RootDetectionSwitchListener(private val fragment: DeviceScanCardFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.apply {
            kpiTracker.trackKpiToggledDeviceFeature("root access detection", isChecked)

            threatFeedSource.setGetCachedRootThreatsEnabled(isChecked)

            featureEnabledAnalyticsProvider.trackActivityForSetting(
                SettingKey.DEVICE_ROOT_DETECTION_ENABLED,
                isChecked
            )
        }
    }
}
