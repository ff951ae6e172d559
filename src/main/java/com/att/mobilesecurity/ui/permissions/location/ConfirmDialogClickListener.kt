/*
 * Dialog click handler that always runs the callback; with kind 0 it also dismisses the dialog
 * afterwards, and any other kind leaves it open.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.content.DialogInterface

class ConfirmDialogClickListener(
    private val kind: Int,
    private val callback: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                callback()
                dialog!!.dismiss()
            }
            else -> {
                callback()
            }
        }
    }
}
