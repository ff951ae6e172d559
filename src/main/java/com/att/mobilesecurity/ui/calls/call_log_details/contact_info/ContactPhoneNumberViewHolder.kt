/*
 * Binds a phone-number row: the number and its details fill two text views, and tapping the number
 * text or the SMS icon hands the same number to separate constructor callbacks.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.contact_info

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.att.mobilesecurity.R
import app.contacts2.ContactInfo
import app.contacts2.ContactItemViewHolder

class ContactPhoneNumberViewHolder(
    view: View,
    private val onPhoneNumberClick: (String?) -> Unit,
    private val onPhoneNumberSmsClick: (String?) -> Unit,


    ) : ContactItemViewHolder(view) {

    @BindView(R.id.contactPhoneText)
    lateinit var contactPhoneText: TextView
    @BindView(R.id.contactPhoneTypeText)
    lateinit var contactPhoneTypeText: TextView
    @BindView(R.id.contactSmsImage)
    lateinit var contactSmsImage: ImageView

    @BindView(R.id.contactPhoneDetailLayout)
    lateinit var contactPhoneDetailLayout: ConstraintLayout

    override fun bind(item: ContactInfo) {
        // Other item types return early without resetting text or listeners.
        val phoneNumberItem = item as? ContactInfo.ContactPhoneNumber ?: return
        val phoneNumber = phoneNumberItem.phoneNumber
        contactPhoneText.text = phoneNumber
        val details = phoneNumberItem.details
        contactPhoneTypeText.text = details
        // Number and details are joined by a newline into one spoken description, e.g. "555-0100"
        // and "Work" become "555-0100\nWork".
        contactPhoneDetailLayout.contentDescription = "$phoneNumber\n$details"
        contactPhoneText.setOnClickListener {
            onPhoneNumberClick(phoneNumber)
        }
        // Both listeners are replaced on each bind, so after binding they use that row's number.
        contactSmsImage.setOnClickListener {
            onPhoneNumberSmsClick(phoneNumber)
        }
    }

    companion object {
        const val viewType = 0
    }
}
