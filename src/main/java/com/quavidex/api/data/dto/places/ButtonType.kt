/*
 * Maps a raw button type string to a case-insensitive enum value, with CALL as the fallback for
 * any unrecognized string.
 */
package com.quavidex.api.data.dto.places

import java.util.Locale

enum class ButtonType {
    CALL, TEXT, LINK;

    companion object {
        fun from(value: String): ButtonType {
            // A fixed English locale keeps lowercasing independent of the device locale, e.g.
            // "LINK" becomes "link" and maps to LINK.
            val buttonType = value.lowercase(Locale.ENGLISH)
            return when (buttonType) {
                "text" -> TEXT
                "link" -> LINK
                else -> CALL
            }
        }
    }
}
