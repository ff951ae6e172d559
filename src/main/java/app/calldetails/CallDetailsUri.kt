/*
 * Builds the call-details route, Java-serializing the HiyaPhoneNumber into a Base64 path segment
 * in the form callDetailsDestination decodes, with optional arguments as query parameters.
 */
package app.calldetails

import android.net.Uri
import android.util.Base64
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

fun buildCallDetailsUri(
    phoneNumber: HiyaPhoneNumber,
    callLogId: String?,
    lookupName: String?,
    action: CallAction?,
    contentType: ContactDisplayMode?
): Uri.Builder {
    // The phone number is serialized and Base64-encoded into the path.
    val encodedPhone = ByteArrayOutputStream().use { bos ->
        ObjectOutputStream(bos).use { oos ->
            oos.writeObject(phoneNumber)
        }
        // The bytes are read after the ObjectOutputStream is closed, so its buffered output has
        // been flushed into bos.
        Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)
    }
    return Uri.Builder()
        .path("calls/details")
        .appendPath(encodedPhone)
        .apply {
            // Null arguments are omitted, so the destination falls back to its defaults. Enums are
            // written by name, which matches valueOf on the reading side.
            callLogId?.let { appendQueryParameter("callLogId", it) }
            lookupName?.let { appendQueryParameter("lookupName", it) }
            action?.let { appendQueryParameter("action", it.name) }
            contentType?.let { appendQueryParameter("contentType", it.name) }
        }
}
