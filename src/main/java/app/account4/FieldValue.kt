/*
 * Field content: either text that can be shown, or the single Redacted marker.
 */
package app.account4

sealed class FieldValue {
    data class DisplayValue(val value: String) : FieldValue()
    data object Redacted : FieldValue()
}
