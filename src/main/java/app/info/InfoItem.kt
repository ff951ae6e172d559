/*
 * Holds optional title and description string resource ids, plus whether the item is a header.
 */
package app.info

import androidx.annotation.StringRes

data class InfoItem(
    @StringRes val title: Int?,
    @StringRes val description: Int?,
    val header: Boolean
)
