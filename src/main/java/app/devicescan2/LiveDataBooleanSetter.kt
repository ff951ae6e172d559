/*
 * Passes each Boolean it receives straight to the view model's fileScanEnabled holder.
 */
package app.devicescan2

class LiveDataBooleanSetter(val viewModel: DeviceScanViewModel) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        viewModel.fileScanEnabled.i(b)
    }
}
