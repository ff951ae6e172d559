/*
 * Binds a name row by copying the contact's name into one text view; it sets no click listener,
 * and items of other types leave the view unchanged.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.contact_info

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.att.mobilesecurity.R
import app.contacts2.ContactInfo
import app.contacts2.ContactItemViewHolder

class ContactNameViewHolder(
    view: View,
) : ContactItemViewHolder(view) {

    @BindView(R.id.contactNameText)
    lateinit var contactNameText: TextView

    override fun bind(item: ContactInfo) {
        val contactName = item as? ContactInfo.ContactName ?: return
        contactNameText.text = contactName.name
    }


}
