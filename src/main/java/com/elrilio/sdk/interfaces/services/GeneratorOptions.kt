/*
 * Names the character groups a password generator can draw from, each paired with a lowercase
 * string value.
 */
package com.elrilio.sdk.interfaces.services

enum class GeneratorOptions(val value: String) {
    PASSWORD_CHARS_LOWERCASE("lowercase"),
    PASSWORD_CHARS_UPPERCASE("uppercase"),
    PASSWORD_CHARS_NUMBERS("numbers"),
    PASSWORD_CHARS_SPECIAL("special"),
}
