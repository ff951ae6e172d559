/*
 * Holds the download and help links for each of three browsers, grouped in one value.
 */
package app.mivalor.urls

data class MivaLorExtensionUrlDetails(
    val downloadUrlSafari: String,
    val downloadUrlChrome: String,
    val downloadUrlEdge: String,
    val helpUrlSafari: String,
    val helpUrlChrome: String,
    val helpUrlEdge: String,
)
