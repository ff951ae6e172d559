package app.alert2

import app.dashboard.segment.StatusReceiver

/**
 * presenter for displaying my device segment
 */
class DeviceFeatureCategoryPresenter constructor(private val view: StatusReceiver) {
}
