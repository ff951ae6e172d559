/*
 * Records the passcode setting for feature analytics, then reduces the three inputs to one
 * boolean. For example, true, true, false gives false.
 */
package app.telveria.monitor

import app.account.SettingKey

// Combine passcodes before sending to notifications
internal class PasscodeCombiner(private val monitor: TelveRiaMonitor) :
    Function3<Boolean, Boolean, Boolean, Boolean> {
    override operator fun invoke(
        vellaLioFeatureFlag: Boolean, ltuPasscodeSetting: Boolean, ltuPasscodeFlag: Boolean,
    ): Boolean {
        // This runs before the AND, so the setting is recorded even when the result is false.
        monitor.featureEnabledAnalyticsProvider.setFlag(
            SettingKey.DEVICE_PASSCODE_CHECK_ENABLED,
            ltuPasscodeSetting,
        )
        // All must be true
        return vellaLioFeatureFlag && ltuPasscodeSetting && ltuPasscodeFlag
    }
}
