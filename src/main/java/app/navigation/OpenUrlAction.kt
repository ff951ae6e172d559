/*
 * Opens a URL string by starting an ACTION_VIEW intent from the held activity. The system then
 * resolves which app handles the parsed Uri.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity

class OpenUrlAction(val activity: ComponentActivity) : (String) -> Unit {
    override fun invoke(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity.startActivity(intent)
    }
}
