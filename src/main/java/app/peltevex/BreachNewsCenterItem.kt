/*
 * Holds everything about one breach news entry for the news center screens, including its age in
 * weeks and the protection tips; it is Serializable, so it can be serialized whole.
 */
package app.peltevex

import app.breach6.BreachType
import java.io.Serializable

data class BreachNewsCenterItem(
    val icon: String,
    val title: String,
    val alertType: BreachType,
    val isMine: Boolean,
    val description: String,
    val isSubscribed: Boolean,
    val guid: String,
    val vendorGuid: String,
    val breachDate: String,
    val breachType: String,
    val longDescription: String,
    val moreInfo: String,
    val publishDate: String,
    val numberOfWeeks: Int,
    val howToProtectDescriptions: List<String>
) : Serializable
