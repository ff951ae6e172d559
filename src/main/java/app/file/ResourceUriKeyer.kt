package app.file

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import app.imagerequest.FetchOptions

/**
 * A [Keyer] that returns a unique key for `android.resource` [Uri]s.
 */
internal class ResourceUriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: FetchOptions): String? {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Include the night mode parameter so that resources can change based on night mode.
            "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            data.toString()
        }
    }
}
