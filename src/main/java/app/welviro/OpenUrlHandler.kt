/*
 * Opens a URL string as an ACTION_VIEW intent from the view model's current activity, when one
 * exists.
 */
package app.welviro

import android.content.Intent
import android.net.Uri

internal class OpenUrlHandler(
    private val viewModel: SpamTextPermissionViewModel
) : (String) -> Unit {
    override fun invoke(url: String) {
        viewModel.activityManager.currentActivity?.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        )
    }
}
