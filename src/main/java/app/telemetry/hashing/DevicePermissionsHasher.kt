/*
 * Computes a content hash for device permission messages from their wire encoding, so two messages
 * with the same changes and different timestamps hash alike.
 */
package app.telemetry.hashing

import com.squareup.wire.Message
import permissions.DevicePermissions

class DevicePermissionsHasher : MessageHasher() {
    override fun supports(messageClass: Class<*>): Boolean {
        return DevicePermissions::class.java == messageClass
    }

    // The timestamp is blanked so that only the permission changes count
    override fun hashMessage(message: Message): Int {
        val devicePermissions = message as DevicePermissions
        val builder = DevicePermissions.Builder()
        builder.changes = devicePermissions.changes
        builder.timestamp = ""
        // contentHashCode hashes the encoded bytes by value, so equal encodings give equal hashes
        // regardless of array identity.
        return builder.build()
            .toByteArray()
            .contentHashCode()
    }

    override val messageClass: Class<out Message>
        get() = DevicePermissions::class.java
}
