package app.telveria.monitor

import app.account.SettingKey

// Combine root detection flags before sending to notifications
internal class RootDetectionCombiner(private val monitor: TelveRiaMonitor) :
    Function3<Boolean, Boolean, Boolean, Boolean> {

    /**
     * Analytics records only the setting value; the result is true only when all three inputs are
     * true.
     */
    override operator fun invoke(
        vellaLioFeatureFlag: Boolean, ltuRootSetting: Boolean, ltuRootFlag: Boolean,
    ): Boolean {
        monitor.featureEnabledAnalyticsProvider.setFlag(
            SettingKey.DEVICE_ROOT_DETECTION_ENABLED,
            ltuRootSetting,
        )
        // All must be true
        return vellaLioFeatureFlag && ltuRootSetting && ltuRootFlag
    }
}
