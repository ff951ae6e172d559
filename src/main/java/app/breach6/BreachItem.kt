/*
 * Holds one breach report as an immutable, serializable value. Mapping code builds it from raw
 * breach data, then makes copies that set ownership and the displayed date.
 */
package app.breach6

import app.breach4.SensitiveDataType
import java.io.Serializable
import java.util.Date

data class BreachItem( val guid: String, val title: String, val alertType: BreachType, val userInfoType: SensitiveDataType?,  val description: String,  val profileData: String, val longDescription: String,  val breachDate: String,   val publishDate: Date?,  val source: String,  val moreDetailsUrl: String, val howToProtectDescriptions: List<String>,  val isMine: Boolean,  val profileDataContentDescription: String) : Serializable
