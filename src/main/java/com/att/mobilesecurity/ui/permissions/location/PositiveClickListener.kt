/*
 * Dialog click handler that runs the callback and then dismisses the dialog, whichever button was
 * pressed.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.content.DialogInterface

class PositiveClickListener(
    private val positiveClick: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        positiveClick()
        dialog!!.dismiss()
    }
}
