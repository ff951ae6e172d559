/*
 * Removes any error shown on the activity's email input layout; the passed string is not read.
 */
package app.contactemail

import com.att.mobilesecurity.ui.my_device.add_contact_email.AddContactEmailActivity

internal class ClearEmailErrorAction2(private val activityRef: AddContactEmailActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activityRef.emailInputLayout.error = null
    }
}
