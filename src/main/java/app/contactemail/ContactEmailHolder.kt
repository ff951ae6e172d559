/*
 * Pairs the add-contact-email activity with its selected identity type, which may be null.
 */
package app.contactemail

import com.att.mobilesecurity.ui.my_device.add_contact_email.AddContactEmailActivity

internal class ContactEmailHolder(
    val view: AddContactEmailActivity,
    val selectedType: IdentityType?
)
