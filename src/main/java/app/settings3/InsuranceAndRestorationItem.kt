/*
 * Describes one insurance or restoration screen as string and drawable resource ids. Parcelize
 * makes it Parcelable, and fourthSuggestion is nullable so that entry may be absent.
 */
package app.settings3

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class InsuranceAndRestorationItem(
    @StringRes val title: Int,
    @DrawableRes val image: Int,
    @StringRes val howItWorkText: Int,
    @StringRes val firstSuggestionText: Int,
    @StringRes val secondSuggestionText: Int,
    @StringRes val thirdSuggestionText: Int,
    @StringRes val fourthSuggestion: Int?,
    @StringRes val serviceDisclaimer: Int
) : Parcelable
