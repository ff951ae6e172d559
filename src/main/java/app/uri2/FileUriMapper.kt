/*
 * Turns file-scheme or scheme-less URIs with a slash in their path into File objects, leaving
 * asset URIs and all other URIs unmapped.
 */
package app.uri2

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import app.imagerequest.FetchOptions
import app.io.IoUtils

class FileUriMapper : AccountPasswordMapping {

    override fun map(data: Any, options: FetchOptions): Any? {
        val uri = data as Uri
        if (IoUtils.isAssetUri(uri)) return null
        // Only map 'file' or scheme-less URIs whose path has a segment.
        return if ((uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) &&
            (uri.path ?: "").contains('/') && uri.pathSegments.lastOrNull() != null
        ) {
            // A file URI uses only its decoded path, while a scheme-less one uses the whole
            // string, e.g. /data/x.png becomes File("/data/x.png").
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                uri.path?.let(::File)
            } else {
                File(uri.toString())
            }
        } else null
    }
}
