/*
 * Connects the two views of a MonitoredInfoAdapter.UserInformationViewHolder to its fields, under
 * the ButterKnife naming that ButterKnife.bind looks up for that holder. The constructor finds
 * both views by id and casts them to their types, failing if either is absent. unbind clears the
 * fields once and throws on a second call.
 */
package com.att.mobilesecurity.ui.my_identity.priteno.edit

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import butterknife.internal.Utils
import butterknife.Unbinder
import com.att.mobilesecurity.R

class `MonitoredInfoAdapter$UserInformationViewHolder_ViewBinding`(
        holder: MonitoredInfoAdapter.UserInformationViewHolder,
        view: View
) : Unbinder {

    var holder: MonitoredInfoAdapter.UserInformationViewHolder? = holder

    override fun unbind() {
        // Clearing holder first makes a repeated unbind hit the exception instead of nulling the
        // fields again.
        val holder = this.holder ?: throw IllegalStateException("Bindings already cleared.")
        this.holder = null

        holder.run {
            itemTitle = null
            deleteButton = null
        }
    }

    init {
        holder.run {
            itemTitle = Utils.castView(
                    Utils.findRequiredView(view, R.id.item_title, "field 'itemTitle'"),
                    R.id.item_title, "field 'itemTitle'", TextView::class.java)
            deleteButton = Utils.castView(
                    Utils.findRequiredView(view, R.id.delete_button, "field 'deleteButton'"),
                    R.id.delete_button, "field 'deleteButton'", ImageButton::class.java)
        }
    }
}
