/*
 * Copies whether root access can be fixed into the view model, null included.
 */
package app.devicescan2

class ScanStateHandler(
  private val viewModel: DeviceScanViewModel
): (Boolean?) -> Unit {

  override fun invoke(canFix: Boolean?) {
    viewModel.rootAccessFixable.value = canFix
  }
}
