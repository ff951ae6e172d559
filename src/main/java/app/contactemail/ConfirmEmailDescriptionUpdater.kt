/*
 * Rebuilds the confirm-email input group's accessibility content description from the confirmation
 * field's current text, passed through maskEmail.
 */
package app.contactemail

import app.util.maskEmail
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.my_device.add_contact_email.AddContactEmailActivity

internal class ConfirmEmailDescriptionUpdater(private val activityRef: AddContactEmailActivity) : () -> Unit {
    override fun invoke() {
        val maskedEmail = maskEmail(activityRef.confirmEmailInputEditText.text.toString())

        // The masked text is formatted into the confirm-email description string resource.
        activityRef.confirmEmailInputGroup.contentDescription =
                activityRef.getString(
                        R.string.content_description_my_device_confirm_email_input_description, maskedEmail)
    }
}
