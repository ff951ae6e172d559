/*
 * Handles the download file scan switch through the card fragment's view model. It tracks the
 * toggle, stores the new flag in the device state and preferences, reports the setting, and may
 * start a permission step when the switch turns on.
 */
package app.devicescan2

import android.os.Build
import android.widget.CompoundButton
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment
import app.account.SettingKey
import app.security.event.ScanOptions
import app.util.StoragePermissions

/**
 * Listen for user changes to download file scan feature switch.
 */
class FileScanSwitchListener(private val fragment: DeviceScanCardFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.apply {
            kpiTracker.trackKpiToggledDeviceFeature("download file scan", isChecked)

            // The current scan options are copied with only the FSM flag changed, then written
            // back to the device state.
            val options = ScanOptions.toBuilder(deviceStateFlow.get()).setFsmEnabled(isChecked).build()
            deviceStateFlow.update(options)

            preferencesManager.putBoolean("DOWNLOAD_FILE_SCAN", isChecked)

            // The setting is reported as enabled only when the switch is on and the Android R
            // compatibility check passes.
            val shouldEnable = isChecked && permissionState.isDeviceAndAppCompatibleWithAndroidR()
            featureEnabledAnalyticsProvider.trackActivityForSetting(
                SettingKey.DEVICE_FILE_SCAN_ENABLED,
                shouldEnable
            )

            if (isChecked && !permissionState.isDeviceAndAppCompatibleWithAndroidR()) {
                val activity = fragment.requireActivity()
                // && binds tighter than ||, so this is true on Tiramisu or later whatever the
                // storage check says, or on R or later when getMANAGE_EXTERNAL_STORAGE returns
                // true.
                if (sdkVersion.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU) || sdkVersion.isSdkAtLeast(Build.VERSION_CODES.R) && permissionState.getMANAGE_EXTERNAL_STORAGE()) {
                    permissionStateEvents.i(true)
                } else {
                    // R and later ask only for the read permission set; older versions ask for the
                    // full storage set.
                    val perms = if (sdkVersion.isSdkAtLeast(Build.VERSION_CODES.R)) StoragePermissions.READ_STORAGE_PERMISSION else StoragePermissions.STORAGE_PERMISSIONS
                    activity.requestPermissions(perms, 1003)
                }
            }
        }
    }
}
