/*
 * Preview entry point that renders MonitoringStatusRow with no arguments.
 */
package app.phonedetails

import androidx.compose.runtime.Composable

@Composable
private fun PhoneDetailsPreviewWrapper() {
  MonitoringStatusRow()
}
