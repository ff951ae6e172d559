/*
 * Turns CallsScreenEvent values into Android navigation: only ScreenDestination events are acted
 * on, each mapped to app settings or an implicit intent for a system app and launched from the
 * currently tracked activity. Every intent goes through startIntent, which delegates to
 * NavigatorDefaults.startActivitySafely.
 */
package app.calls.dashboard

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import androidx.fragment.app.FragmentActivity
import app.companion.HiyaErrorCallback
import app.navigation2.ActivityTracker
import app.navigation2.Navigator2
import app.navigation2.Navigator2.NavigatorDefaults
import com.peltara.shaded.slf4j.Logger

class ScreenNavigator(private val context: Application, private val activityManager: ActivityTracker, private val hiyaErrorHandler: HiyaErrorCallback, private val logger: Logger) : Navigator2<CallsScreenEvent> {

    override fun navigate(screenInput: CallsScreenEvent, animated: Boolean) {
        // Events that are not ScreenDestination are dropped without logging.
        if (screenInput is ScreenDestination) {
            navigateTo(screenInput, animated)
        }
    }

    private fun navigateTo(destination: ScreenDestination, animated: Boolean) {
        with(logger) { info("navigateTo $destination") }
        // The activity may be null; it is passed through unchanged to the NavigatorDefaults
        // helpers.
        val activity = activityManager.getCurrentActivity()
        (activity as? FragmentActivity)?.supportFragmentManager
        // Every current ScreenDestination subtype has its own branch, so the else warning through
        // the application context only covers subtypes without one.
        when (destination) {
            is ScreenDestination.Settings2 -> NavigatorDefaults.openAppSettings(this, activity, animated)

            is ScreenDestination.SystemCallApp -> {
                startIntent(activity, Intent(Intent.ACTION_DIAL).apply {
                    // Uri.parse does not encode the number, so 555 0100 becomes tel:555 0100 as
                    // given.
                    data = Uri.parse("tel:${destination.phoneNumber}")
                }, animated, null)
            }

            is ScreenDestination.SystemSmsApp -> {
                startIntent(activity, Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("smsto:${destination.phoneNumber}")
                }, animated, null)
            }

            is ScreenDestination.SystemEmailApp -> {
                startIntent(activity, Intent(Intent.ACTION_SENDTO).apply {
                    // SENDTO with a bare mailto URI narrows handlers to email apps; the recipient
                    // travels in EXTRA_EMAIL as a one-element array.
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(destination.email))
                }, animated, null)
            }

            is ScreenDestination.SystemMapApp -> {
                startIntent(activity, Intent(Intent.ACTION_VIEW).apply {
                    // geo:0,0 with a q parameter asks the map app to search for the address text
                    // rather than fixed coordinates.
                    data = Uri.parse("geo:0,0?q=${destination.address}")
                }, animated, null)
            }

            is ScreenDestination.SystemContactSave -> {
                startIntent(activity, Intent(Intent.ACTION_INSERT_OR_EDIT).apply {
                    // Only a type is set, with no data URI, so the contacts app lets the user
                    // create a contact or add to an existing one; phone and email are prefilled.
                    type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
                    putExtra(ContactsContract.Intents.Insert.PHONE, destination.phoneNumber)
                    putExtra(ContactsContract.Intents.Insert.EMAIL, destination.email)
                }, animated, null)
            }

            is ScreenDestination.SystemContactEdit -> {
                startIntent(activity, Intent(Intent.ACTION_EDIT).apply {
                    // setDataAndType is used because setting data and type separately would clear
                    // each other.
                    setDataAndType(destination.contactUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
                }, animated, null)
            }

            else -> NavigatorDefaults.warnUnhandled(context, destination)
        }
    }

    /**
     * options is always null when called from navigateTo, and animated is forwarded unchanged.
     */
    override fun startIntent(activity: Activity?, intent: Intent, animated: Boolean, options: Bundle?) {
        NavigatorDefaults.startActivitySafely(this, activity, intent, animated, options)
    }
}
