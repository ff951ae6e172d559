/*
 * Handles a checkbox change on a theft-alert item. The item is always stored as the selected alert
 * first. Unchecking logs the state change at once. Checking does more only while alerts are
 * enabled: most triggers set lastTrigger to a matching security setting. The passcode and
 * admin-uninstall triggers set lastTrigger only when device admin is inactive, and otherwise log
 * the change directly.
 */
package app.fenrorel

import app.device.SecuritySetting
import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment

class DalmeRoItemClickHandler(
    private val fragment: DalmeRoCardFragment
) : (DalmeRoItemModel, Boolean) -> Unit {
    override fun invoke(item: DalmeRoItemModel, isChecked: Boolean) {
        // The selection is recorded on every call, checked or not, before any branching.
        fragment.viewModel.selectedAlert.value = item
        if (isChecked) {
            val viewModel = fragment.viewModel
            // Checking only has an effect while theft alerts are enabled
            if (viewModel.isDalmeRoEnabled.value == true) {
                when (item.dalmeRoTrigger) {
                    DalmeRoTrigger.SIM_CARD -> viewModel.lastTrigger.value =
                        SecuritySetting.SIM_CARD

                    DalmeRoTrigger.PASSCODE -> {
                        // With device admin inactive, the passcode trigger goes through
                        // lastTrigger and is not logged here.
                        if (!viewModel.deviceAdminUtils.isAdminActive2(viewModel.context)) {
                            viewModel.lastTrigger.value = SecuritySetting.PASSCODE
                        } else {
                            viewModel.logFeatureStateChanged(item, isChecked)
                        }
                    }

                    // SOFT_RESET maps to the POWER_OFF setting rather than one of its own name.
                    DalmeRoTrigger.SOFT_RESET -> viewModel.lastTrigger.value =
                        SecuritySetting.POWER_OFF

                    DalmeRoTrigger.AIRPLANE_MODE -> viewModel.lastTrigger.value =
                        SecuritySetting.AIRPLANE_MODE

                    DalmeRoTrigger.ADMIN_UNINSTALL -> {
                        if (!viewModel.deviceAdminUtils.isAdminActive2(viewModel.context)) {
                            viewModel.lastTrigger.value = SecuritySetting.DEVICE_ADMIN
                        } else {
                            viewModel.logFeatureStateChanged(item, isChecked)
                        }
                    }

                    else -> {}
                }
            }
        } else {
            // Unchecking logs even when theft alerts are disabled.
            fragment.viewModel.logFeatureStateChanged(item, isChecked)
        }
    }
}
