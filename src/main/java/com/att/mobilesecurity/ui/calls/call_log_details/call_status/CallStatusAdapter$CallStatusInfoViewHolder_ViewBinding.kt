/*
 * Binds the three view fields of a CallStatusInfoViewHolder by id as soon as it is constructed. In
 * ButterKnife's Utils, findRequiredView fails when an id is missing from the view, and castView
 * fails when the view has the wrong type. unbind drops the reference to the holder and nulls its
 * fields.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.call_status

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.att.mobilesecurity.R

class `CallStatusAdapter$CallStatusInfoViewHolder_ViewBinding`(
    target: CallStatusAdapter.CallStatusInfoViewHolder,
    view: View,
) : Unbinder {
    private var target: CallStatusAdapter.CallStatusInfoViewHolder? = target

    init {
        target.picture = Utils.castView(
            Utils.findRequiredView(view, R.id.item_call_status_picture, "field 'picture'"),
            R.id.item_call_status_picture, "field 'picture'", ImageView::class.java)
        target.statusText = Utils.castView(
            Utils.findRequiredView(view, R.id.item_call_status_text, "field 'statusText'"),
            R.id.item_call_status_text, "field 'statusText'", TextView::class.java)
        target.info = Utils.castView(
            Utils.findRequiredView(view, R.id.item_call_status_info, "field 'info'"),
            R.id.item_call_status_info, "field 'info'", TextView::class.java)
    }

    override fun unbind() {
        // Unbinding a second time throws, because the first call has already set target to null.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.picture = null
        target.statusText = null
        target.info = null
    }
}
