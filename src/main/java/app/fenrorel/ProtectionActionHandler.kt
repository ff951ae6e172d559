/*
 * Callable that acts on the protection setting the user picked: device admin and passcode start
 * the activity whose intent deviceAdminUtils builds, while power off, SIM card and airplane mode
 * log that the selected alert was turned on. A null setting or any other value does nothing.
 */
package app.fenrorel

import app.device.SecuritySetting
import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment

internal class ProtectionActionHandler(
    private val fragment: DalmeRoCardFragment,
) : (SecuritySetting?) -> Unit {
    override fun invoke(settings: SecuritySetting?) {
        fragment.viewModel.apply {
            when (settings) {
                SecuritySetting.DEVICE_ADMIN -> {
                    fragment.startActivity(
                        deviceAdminUtils.createIntent(
                            ""
                        )
                    )
                }

                // Builds its intent with the same call and argument as the device admin branch.
                SecuritySetting.PASSCODE -> {
                    fragment.startActivity(
                        deviceAdminUtils.createIntent(
                            ""
                        )
                    )
                }

                SecuritySetting.POWER_OFF -> {
                    // Logging is skipped when no alert is selected; the same holds for the next
                    // two branches.
                    selectedAlert.value?.let { logFeatureStateChanged(it, true) }
                }

                SecuritySetting.SIM_CARD -> {
                    selectedAlert.value?.let { logFeatureStateChanged(it, true) }
                }

                SecuritySetting.AIRPLANE_MODE -> {
                    selectedAlert.value?.let { logFeatureStateChanged(it, true) }
                }

                else -> {}
            }
        }
    }
}
