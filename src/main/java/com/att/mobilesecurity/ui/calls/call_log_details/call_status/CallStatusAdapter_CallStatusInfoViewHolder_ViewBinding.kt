/*
 * Binds a call-status view holder's picture, status text and info fields to views found by id in a
 * source view, and later clears them. The constructor fills all three fields, and unbind empties
 * them again.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.call_status

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.internal.Utils
import butterknife.Unbinder
import com.att.mobilesecurity.R

// ButterKnife finds this class by the holder's binary name plus "_ViewBinding"
class `CallStatusAdapter$CallStatusInfoViewHolder_ViewBinding`(target: CallStatusAdapter.CallStatusInfoViewHolder?, source: View?) : Unbinder {
    private var target: CallStatusAdapter.CallStatusInfoViewHolder? = null

    init {
        this.target = target
        // A null holder fails here at the non-null assertion; the quoted field name only labels
        // the error raised if a view is missing or has the wrong type.
        target!!.picture = Utils.castView(Utils.findRequiredView(source, R.id.item_call_status_picture, "field 'picture'"), R.id.item_call_status_picture, "field 'picture'", ImageView::class.java)
        target.statusText = Utils.castView(Utils.findRequiredView(source, R.id.item_call_status_text, "field 'statusText'"), R.id.item_call_status_text, "field 'statusText'", TextView::class.java)
        target.info = Utils.castView(Utils.findRequiredView(source, R.id.item_call_status_info, "field 'info'"), R.id.item_call_status_info, "field 'info'", TextView::class.java)
    }

    override fun unbind() {
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        // Clearing the stored holder first makes any later unbind call throw.
        this.target = null
        target.picture = null
        target.statusText = null
        target.info = null
    }
}
