/*
 * Rewrites android.resource URIs that name a resource by type and name into the numeric-id form,
 * returning null for other URIs.
 */
package app.uri2

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import app.imagerequest.FetchOptions

class AndroidResourceUriMapper : AccountPasswordMapping {

    override fun map(data: Any, options: FetchOptions): Any? {
        val uri = data as Uri
        if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null
        val authority = uri.authority
        if (authority.isNullOrBlank() || uri.pathSegments.size != 2) return null
        val packageName = uri.authority.orEmpty()
        val packageManager = options.context.packageManager
        val resources = packageManager.getResourcesForApplication(packageName)
        val id = resources.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], packageName)
        check(id != 0) { "Invalid android.resource URI: $uri" }
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id".toUri()
    }
}
