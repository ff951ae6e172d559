/*
 * Renders a contact-info row as one action button: a saved contact gets the edit label and a
 * callback with the number, and an unsaved one gets the save label and a callback with the number
 * and optional name. The callbacks come from the constructor, so the holder only picks which one
 * to wire.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.contact_info

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.att.mobilesecurity.R
import app.contacts2.ContactInfo
import app.contacts2.ContactItemViewHolder

class ContactActionButtonViewHolder(
    view: View,
    private val onSaveContactClick: (String, String?) -> Unit,
    private val onEditContactClick: (String) -> Unit

) : ContactItemViewHolder(view) {

    @BindView(R.id.contactInfoActionButton)
    lateinit var contactInfoActionButton: TextView

    /**
     * Any other item type returns early and leaves the earlier binding's text and listener on a
     * recycled view.
     */
    override fun bind(item: ContactInfo) {
        val contactActionButton =
            item as? ContactInfo.ContactActionButton ?: return
        if (contactActionButton.isSavedContact) {
            contactInfoActionButton.text =
                itemView.context.getString(R.string.calls_contact_info_edit_contact)
            contactInfoActionButton.setOnClickListener {
                onEditContactClick(contactActionButton.number)
            }
        } else {
            contactInfoActionButton.text =
                itemView.context.getString(R.string.calls_contact_info_save_as_contact)
            contactInfoActionButton.setOnClickListener {
                onSaveContactClick(contactActionButton.number, contactActionButton.name)
            }
        }
    }

    companion object {
        const val viewType = 0
    }
}
