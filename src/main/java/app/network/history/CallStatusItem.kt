/*
 * Holds one call status entry: a drawable resource id, a title and optional detail text.
 */
package app.network.history

data class CallStatusItem(
    val pictureIcon: Int,
    val title: String,
    val info: String?
) {

}
