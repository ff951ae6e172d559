package app.passwords

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Result of an operation involving password accounts, passed through a Bundle
 * via [Parcelable].
 *
 * @property isSaved Indicates whether the account was successfully saved. Defaults to `false`.
 */
@Parcelize
data class PasswordAccountsResult(
    val isSaved: Boolean = false,
) : Parcelable
