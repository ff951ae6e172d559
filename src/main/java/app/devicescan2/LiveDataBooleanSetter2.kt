/*
 * Copies each app scan enabled value, null included, into the view model's live data.
 */
package app.devicescan2

class LiveDataBooleanSetter2(val presenter: DeviceScanViewModel) : (Boolean?) -> Unit {
    override fun invoke(enabled: Boolean?) {
        presenter.appScanEnabled.value = enabled
    }

}
