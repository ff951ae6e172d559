/*
 * Binds an address row: the address is shown as text, passed to the constructor callback when that
 * text is tapped, and used as the icon's accessibility description.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.contact_info

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.att.mobilesecurity.R
import app.contacts2.ContactInfo
import app.contacts2.ContactItemViewHolder

class ContactAddressViewHolder(
    view: View,
    private val onAddressClick: (String) -> Unit
) : ContactItemViewHolder(view) {

    @BindView(R.id.contactAddressText)
    lateinit var contactAddressText: TextView
    @BindView(R.id.contactIcon)
    lateinit var contactIcon: ImageView

    override fun bind(item: ContactInfo) {
        // Other item types return without changes, so a recycled view keeps its earlier address
        // and listener.
        val contactAddress = item as? ContactInfo.ContactAddress ?: return
        val address = contactAddress.address
        contactAddressText.text = address
        contactAddressText.setOnClickListener {
            onAddressClick(address)
        }
        contactIcon.contentDescription = address
    }

    companion object {
        const val viewType = 0
    }
}
