/*
 * Hamburger menu button whose hideLoading callback opens a confirmation dialog asking to delete
 * the call history, with delete and cancel buttons wired to listeners that receive this view.
 */
package com.att.mobilesecurity.ui.calls.call_log_all.hamburger_menu

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import calllog.ui.CallLogAllRefreshView
import calllog.ui.DialogClickListener
import calls.SpamCategory
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.hamburger_menu.HamburgerMenuButton

class CallLogMenuButton(context: Context, attrs: AttributeSet) : HamburgerMenuButton(context, attrs), CallLogAllRefreshView {

    /**
     * Builds and shows a fresh dialog on every call.
     */
    override fun hideLoading() {
        AlertDialog.Builder(context)
            .setTitle(R.string.dialog_delete_title)
            .setMessage(R.string.dialog_delete_call_history)
            .setPositiveButton(R.string.dialog_delete_label_delete, DialogClickListener(this, 0))
            .setNegativeButton(R.string.dialog_delete_label_cancel, SpamCategory(this, 1))
            .show()
    }

    /**
     * Reports this class's canonical name to accessibility services.
     */
    override fun getAccessibilityClassName(): CharSequence = CallLogMenuButton::class.java.canonicalName

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
