/*
 * Decodes a contact image, given as a URI string, into a Drawable through the content resolver,
 * logging any failure instead of throwing.
 */
package app.calls.filter

import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import com.peltara.shaded.slf4j.LoggerFactory

fun loadContactPhoto(context: Context, contactImageUri: String): Drawable? {
    return try {
        ImageDecoder.decodeDrawable(ImageDecoder.createSource(context.contentResolver, Uri.parse(contactImageUri)))
    } catch (t: Throwable) {
        LoggerFactory.getLogger<AttributeSet>()
            .error("${"error obtaining contact photo msg = "}${t.message}${", throwable = "}$t${';'}")
        // Any failure is returned to callers as null, so they must handle a missing photo.
        null
    }
}
