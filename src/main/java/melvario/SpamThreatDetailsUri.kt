/*
 * Builds the deep link for a threat's details. It Java-serializes the ThreatDetails object and
 * Base64-encodes the bytes. The result is appended as one path segment after spamthreat/details,
 * under the android-app scheme and the app.example authority.
 */
package melvario

import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

object SpamThreatDetailsUri {
    fun buildDetailsUri(details: ThreatDetails): Uri {
        val builder = Uri
            .Builder()
            .path("spamthreat/details")

        val byteArrayOutputStream = ByteArrayOutputStream()
        // writeObject throws NotSerializableException unless ThreatDetails and everything it
        // references are Serializable. The use block closes the stream, which flushes the bytes
        // before they are read below.
        ObjectOutputStream(byteArrayOutputStream).use { objectOutputStream ->
            objectOutputStream.writeObject(details)
        }
        val serializedData = byteArrayOutputStream.toByteArray()
        // Base64.DEFAULT output can contain line breaks and the characters + / =. appendPath
        // percent-encodes these within the single segment.
        val encodedString = Base64.encodeToString(serializedData, Base64.DEFAULT)

        return builder.appendPath(encodedString)
            .scheme("android-app")
            .authority("app.example")
            .build()
    }
}
