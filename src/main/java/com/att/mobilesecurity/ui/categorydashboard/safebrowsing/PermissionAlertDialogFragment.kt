/*
 * Bottom sheet fragment that declares no members beyond those it inherits.
 */
package com.att.mobilesecurity.ui.categorydashboard.safebrowsing

import app.main.BaseBottomSheetFragment

class PermissionAlertDialogFragment: BaseBottomSheetFragment() {


}
