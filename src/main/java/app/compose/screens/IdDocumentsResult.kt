/*
 * Parcelable result sent back to a previous destination; the defaults mean no type, not saved and
 * not failed.
 */
package app.compose.screens

import android.os.Parcelable
import app.monitoring.items.UserInfoType
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdDocumentsResult(
    val infoType: UserInfoType? = null,
    val isSaved: Boolean = false,
    val isFailed: Boolean = false
) : Parcelable
