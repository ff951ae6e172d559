/*
 * Sets the email input group's content description from the masked typed address, or from the
 * field's hint when the field is empty.
 */
package app.contactemail

import app.util.maskEmail
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.my_device.add_contact_email.AddContactEmailActivity

internal class EmailDescriptionUpdater(private val activity: AddContactEmailActivity) : () -> Unit {
    override fun invoke() {
        val inputContentDescription: CharSequence?
        val emailInputText = activity.emailInputEditText.text

        // Null, empty or whitespace-only text falls back to the hint. For example, "   " uses the
        // hint rather than a masked blank.
        if (emailInputText != null && !emailInputText.isBlank()) {
            inputContentDescription = maskEmail(activity.emailInputEditText.text.toString())
        } else {
            inputContentDescription = activity.emailInputEditText.hint
        }

        activity.emailInputGroup.contentDescription =
                activity.getString(
                        R.string.content_description_my_device_add_contact_email_input_description, inputContentDescription)
    }
}
