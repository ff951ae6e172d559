package app.devicescan3

import app.init2.Provider
import com.att.mobilesecurity.ui.devicescan.DeviceCautionDetailsActivity

/**
 * The caution details screen's component: gives the activity the factory of its threat presenter.
 */
interface DeviceCautionDetailsInjector {
    fun inject(activity: DeviceCautionDetailsActivity)

    interface Builder : Provider<DeviceCautionDetailsInjector> {
        fun build(): DeviceCautionDetailsInjector
    }
}
