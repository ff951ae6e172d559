/*
 * Binds an email row the same way: the email is shown as text, passed to the callback on tap, and
 * used as the icon's content description.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.contact_info

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.att.mobilesecurity.R
import app.contacts2.ContactInfo
import app.contacts2.ContactItemViewHolder

class ContactEmailViewHolder(
    view: View,
    private val onEmailClick: (String?) -> Unit
) : ContactItemViewHolder(view) {

    @BindView(R.id.contactEmailText)
    lateinit var contactEmailText: TextView
    @BindView(R.id.emailImageView)
    lateinit var emailImageView: ImageView

    override fun bind(item: ContactInfo) {
        val contactEmail = item as? ContactInfo.ContactEmail ?: return
        val email = contactEmail.email
        contactEmailText.text = email
        // The listener captures this bind's email, and the callback's type accepts null, so a null
        // email is passed on as is.
        contactEmailText.setOnClickListener {
            onEmailClick(email)
        }
        emailImageView.contentDescription = email
    }

    companion object {
        const val viewType = 0
    }
}
