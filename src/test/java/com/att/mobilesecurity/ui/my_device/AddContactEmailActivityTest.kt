package com.att.mobilesecurity.ui.my_device

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.contactemail.IdentityType
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.my_device.add_contact_email.AddContactEmailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The alert contact email screen, its presenter made by the graph's factory for the identity type
 * in its intent: the address is checked before anything is sent.
 */
@RunWith(RobolectricTestRunner::class)
class AddContactEmailActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(type: IdentityType) = Robolectric.buildActivity(AddContactEmailActivity::class.java,
        Intent(app, AddContactEmailActivity::class.java).putExtra("ADD_CONTACT_EMAIL_ANALYTICS_INPUT_KEY", type))
        .setup().get()

    private fun shownError(): String {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun theftAlertsEmailScreenRejectsAnInvalidAddress() {
        val activity = open(IdentityType.MY_DEVICE)
        assertEquals(app.getString(R.string.my_device_add_contact_email_screen_title), activity.toolbarTitle.text.toString())
        assertEquals(app.getString(R.string.my_device_add_contact_email_description), activity.descriptionText.text.toString())
        assertEquals(View.GONE, activity.confirmEmailInputLayout.visibility)

        activity.emailInputEditText.setText("owner@example")
        activity.saveButton.performClick()

        assertEquals(app.getString(R.string.my_device_add_contact_email_email_not_valid_message), shownError())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun identityEmailScreenReportsAMismatchBeforeAnInvalidAddress() {
        val activity = open(IdentityType.MY_IDENTITY)
        activity.emailInputEditText.setText("owner@example")
        activity.confirmEmailInputEditText.setText("other@example.com")
        activity.saveButton.performClick()
        assertEquals(app.getString(R.string.my_device_add_contact_email_email_mismatch_message), shownError())
    }
}
