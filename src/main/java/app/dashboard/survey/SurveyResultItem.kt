/*
 * Holds one survey card: its id, text and icon, item type, count, a mutable checked flag, and an
 * enabled flag.
 */
package app.dashboard.survey

import app.monitoring.items.UserInfoType

data class SurveyResultItem(
    val itemId : Int,
    val itemTitle : String,
    val itemDesc : String,
    val itemIcon : Int,
    val itemType : UserInfoType,
    val itemsCount: Int,
    var isChecked : Boolean,
    val enabled: Boolean
)
