package com.peltara.sdkdatavaultsecurity.models

import java.util.EnumSet

/**
 * How long a generated password is and which kinds of characters it may hold.
 */
class SdkDVSecurityPasswordGeneratorOptions(
    val length: Int,
    val allowedCharacters: EnumSet<AllowedCharacters>,
) {
    enum class AllowedCharacters {
        PASSWORD_CHARS_LOWERCASE,
        PASSWORD_CHARS_UPPERCASE,
        PASSWORD_CHARS_NUMBERS,
        PASSWORD_CHARS_SPECIAL,
    }
}
