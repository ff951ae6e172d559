/*
 * Holds a piece of text together with its language tag.
 */
package hiya.calls.model

data class HiyaText(
    val text: String,
    val languageTag: String,
)
