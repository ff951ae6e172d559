/*
 * Composes an email inviting the user to download the browser extension, filling six extension
 * URLs into plain-text and HTML bodies, and opens an email app addressed to the fallback address.
 * The intent is built with ShareCompat, then switched to a mailto SENDTO intent; when no app can
 * handle it, only a log line is written.
 */
package app.passwords

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.core.app.ShareCompat
import app.browserextension.BrowserExtensionUrls
import com.att.mobilesecurity.R

class SendEmailAction(
    activity: ComponentActivity,
    val viewModel: AccountDetailsViewModel,
    val fallbackEmailAddress: String,
) : (BrowserExtensionUrls) -> Unit {

    val activity: Activity = activity

    override fun invoke(urls: BrowserExtensionUrls) {
        val body = activity.getString(
            R.string.download_browser_extension_email_body,
            urls.url1, urls.url2, urls.url3, urls.url4, urls.url5, urls.url6
        )
        val htmlBody = activity.getString(
            R.string.download_browser_extension_email_body_html,
            urls.url1, urls.url2, urls.url3, urls.url4, urls.url5, urls.url6
        )
        val subject = activity.getString(R.string.download_browser_extension_email_subject)
        val logger = AccountDetailsViewModel.logger
        try {
            val intent = ShareCompat.IntentBuilder(activity)
                .setSubject(subject)
                .setText(body)
                .addEmailTo(fallbackEmailAddress)
                .setHtmlText(htmlBody)
                .intent
            // Replacing the share action with SENDTO plus a mailto: URI limits matching apps to
            // email clients.
            intent.action = Intent.ACTION_SENDTO
            intent.data = Uri.parse("mailto:")
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                logger.info("No email client found")
            }
        } catch (e: ActivityNotFoundException) {
            // A launch failure is logged as an error rather than passed to the caller.
            logger.error("No email client found on this device.", e.message)
        }
    }
}
