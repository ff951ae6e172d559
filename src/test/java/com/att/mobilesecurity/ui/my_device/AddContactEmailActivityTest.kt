/*
 * Opens the add contact email activity for an identity type and drives its email fields and save
 * button. Invalid or mismatched input shows an alert dialog, whose message shownError reads. The
 * saving test replaces the graph's primary rest client with one whose endpoint points at a
 * MockWebServer. It then checks the PATCH body, waits for the activity to finish, and reads the
 * new email back from the account settings.
 */
package com.att.mobilesecurity.ui.my_device

import account2.AccountSettingsProvider
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.contactemail.IdentityType
import app.di.components.ServiceLocator
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import auth3.DeviceServiceAuthToken
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.my_device.add_contact_email.AddContactEmailActivity
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import di.LanguageSync
import discovery.DiscoveryEndpoint
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The alert contact email screen, its presenter made by the graph's factory for the identity type
 * in its intent: the address is checked before anything is sent; a valid one goes to the account
 * endpoint (a local server here, named in the rest client's environment).
 */
@RunWith(RobolectricTestRunner::class)
class AddContactEmailActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The identity type travels under the extra key ADD_CONTACT_EMAIL_ANALYTICS_INPUT_KEY; setup()
     * runs the lifecycle through resume.
     */
    private fun open(type: IdentityType) = Robolectric.buildActivity(AddContactEmailActivity::class.java,
        Intent(app, AddContactEmailActivity::class.java).putExtra("ADD_CONTACT_EMAIL_ANALYTICS_INPUT_KEY", type))
        .setup().get()

    /**
     * Reads the message of the most recently shown dialog. The cast fails if that dialog is not an
     * appcompat AlertDialog, and the !! fails if it has no message view.
     */
    private fun shownError(): String {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun theftAlertsEmailScreenRejectsAnInvalidAddress() {
        val activity = open(IdentityType.MY_DEVICE)
        assertEquals(app.getString(R.string.my_device_add_contact_email_screen_title), activity.toolbarTitle.text.toString())
        assertEquals(app.getString(R.string.my_device_add_contact_email_description), activity.descriptionText.text.toString())
        // For MY_DEVICE the confirm field is hidden, so only the single address is checked.
        assertEquals(View.GONE, activity.confirmEmailInputLayout.visibility)

        // "owner@example" has no dot after the @; the screen rejects it with the not-valid message
        // and stays open.
        activity.emailInputEditText.setText("owner@example")
        activity.saveButton.performClick()

        assertEquals(app.getString(R.string.my_device_add_contact_email_email_not_valid_message), shownError())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun identityEmailScreenReportsAMismatchBeforeAnInvalidAddress() {
        // MY_IDENTITY shows the confirm field. Given an address that is both malformed and
        // mismatched, the screen shows the mismatch message, so the comparison runs before the
        // format check.
        val activity = open(IdentityType.MY_IDENTITY)
        activity.emailInputEditText.setText("owner@example")
        activity.confirmEmailInputEditText.setText("other@example.com")
        activity.saveButton.performClick()
        assertEquals(app.getString(R.string.my_device_add_contact_email_email_mismatch_message), shownError())
    }

    @Test
    fun theftAlertsEmailScreenSavesAValidAddressAtTheAccountEndpointAndCloses() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(200))
        server.start()
        try {
            // The builder's environment maps the endpoint name lookout_personal_update_identity to
            // the server's /account URL, so the update request goes to the local server.
            val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
            builder.environment = mapOf("lookout_personal_update_identity" to
                DiscoveryEndpoint("lookout_personal_update_identity", server.url("/account").toString(), null))
            builder.clusterId = "test"
            // The graph's rest client provider must be a RestClientSelector. Its gate token is set
            // to the same string as the builder's auth token, and its primary client becomes a
            // LoggingRestClient wrapping the newly built client.
            val clients = ServiceLocator.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
            clients.gate.token = "master-1"
            clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())

            val activity = open(IdentityType.MY_DEVICE)
            activity.emailInputEditText.setText("owner@example.com")
            activity.saveButton.performClick()

            // Waits up to ten seconds for the request; takeRequest returns null on timeout, and
            // the !! then fails the test.
            val request = server.takeRequest(10, TimeUnit.SECONDS)!!
            assertEquals("PATCH", request.method)
            assertEquals("""{"settings":{"email":"owner@example.com"}}""", request.body.readUtf8())
            // The save completes off the main thread, so each round idles the main looper for 50
            // ms and sleeps 20 ms. Up to 200 rounds run, and the work stops once the activity is
            // finishing.
            repeat(200) {
                if (!activity.isFinishing) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    Thread.sleep(20)
                }
            }
            assertTrue(activity.isFinishing)
            // The account provider is taken from the application's component and must now hold the
            // saved address.
            val accounts = (ServiceLocator.application as LanguageSync).component.get(AccountSettingsProvider::class.java)
            assertEquals("owner@example.com", accounts.settings.email())
        } finally {
            // Shutting down in finally frees the server even when an assertion above throws.
            server.shutdown()
        }
    }
}
