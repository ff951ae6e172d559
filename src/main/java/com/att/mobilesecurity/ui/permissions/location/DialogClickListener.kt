/*
 * Dialog click handler whose kind decides how the untyped target is called: kinds 0 and 1 run it
 * with no argument, and kind 0 then dismisses the dialog.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.content.DialogInterface

class DialogClickListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val callback = target as () -> Unit
                callback()
                dialog!!.dismiss()
            }
            1 -> {
                val callback = target as () -> Unit
                callback()
            }
            else -> {
                // Any other kind expects a one-argument function and passes it false.
                val callback = target as (Boolean) -> Unit
                callback(false)
            }
        }
    }
}
