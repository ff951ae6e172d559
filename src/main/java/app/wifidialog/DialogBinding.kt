/*
 * Pairs a dialog, seen only as a DialogDismissal, with its WifiDialogType.
 */
package app.wifidialog

import com.att.mobilesecurity.ui.network.wifi_security.network_trust_dialog.ObdaRoDialog

internal class DialogBinding(view: ObdaRoDialog, val type: WifiDialogType) {
  val view: DialogDismissal = view
}
