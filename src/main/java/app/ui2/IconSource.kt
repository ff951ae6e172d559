package app.ui2

import androidx.annotation.DrawableRes

/**
 * Represents the source of an icon.
 */
sealed class IconSource {
    /** Icon given by a URI. */
    data class Uri(
        val iconUri: String,
    ) : IconSource()

    /** Icon loaded from a local drawable resource. */
    data class Drawable(
        @DrawableRes val iconId: Int,
    ) : IconSource()

    /** Icon given by a name. */
    data class Name(
        val name: String,
    ) : IconSource()
}
