/*
 * Turns a root-detection result into the view model's root access card state, and stamps the scan
 * date when the device is rooted.
 */
package app.devicescan2

import com.att.mobilesecurity.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class RootStatusHandler(
  private val viewModel: DeviceScanViewModel
) : (Boolean?) -> Unit {

  override fun invoke(isRootBool: Boolean?) {
    // A null appScanEnabled counts as disabled and gives an unavailable card with no icon or
    // label.
    if (viewModel.appScanEnabled.value != true) {
      viewModel.rootAccessState.value = RootAccessThreatModel(
        isAvailable = false,
        isRooted = false,
        iconDrawable = null,
        resultLabel = null
      )
    } else {
      // With scanning enabled the result must be non-null, and null throws here.
      val isRooted = isRootBool!!
      viewModel.rootAccessState.value = RootAccessThreatModel(
        isAvailable = true,
        isRooted = isRooted,
        iconDrawable = if (isRooted) R.drawable.ic_caution_triangle else R.drawable.ic_scan_positive,
        resultLabel = if (isRooted) R.string.system_is_rooted else R.string.system_is_uptodate
      )
    }
    if (isRootBool!!) {
      // US locale keeps the month abbreviation in English whatever the device language; the day
      // has two digits and the year four.
      viewModel.scanDate.value = SimpleDateFormat(
        "MMM dd, yyyy", Locale.US
      ).format(Calendar.getInstance().time)
    }
  }
}
