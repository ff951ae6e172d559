/*
 * Opens a URL string by starting an ACTION_VIEW intent through the given context, so the system
 * picks the app that handles it.
 */
package app.melrolor

import android.content.Context
import android.content.Intent
import android.net.Uri

class UrlOpener(
    val context: Context,
) : (String) -> Unit {
    override fun invoke(url: String) {
        val intent = Intent("android.intent.action.VIEW")
            .setData(Uri.parse(url))
        context.startActivity(intent)
    }
}
