/*
 * Describes how a feature section header shows its status: text resource, text color, icon,
 * typeface and optional preformatted text. Four sealed variants fix default colors and icons for
 * safe, alert, setup-needed and initial states, and callers override only what differs.
 */
package app.ui.state

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import com.att.mobilesecurity.R

/**
 * Subclasses override these open properties, so reads through a HeaderState reference return the
 * subclass values.
 */
sealed class HeaderState(
    @get:StringRes open val statusTextResId: Int,
    @get:ColorRes open val statusTextColorResId: Int,
    @get:DrawableRes open val statusIconResId: Int,
    @get:FontRes open val statusTextTypefaceId: Int,
    open val formattedStringText: String?
) {

    /**
     * Used by every variant except InitialState; it fixes the typeface to the regular font, so
     * those variants cannot pick another one.
     */
    constructor(
        @StringRes statusTextResId: Int,
        @ColorRes statusTextColorResId: Int,
        @DrawableRes statusIconResId: Int,
        formattedStringText: String?
    ) : this(
        statusTextResId, statusTextColorResId, statusIconResId,
        statusTextTypefaceId = R.font.att_aleck_sans_regular,
        formattedStringText
    )

    /**
     * Green text and the safe icon by default; the status text resource has no default and must be
     * given.
     */
    data class SafeState(
        @StringRes override val statusTextResId: Int,
        @ColorRes override val statusTextColorResId: Int = R.color.feature_section_header_status_text_green,
        @DrawableRes override val statusIconResId: Int = R.drawable.ic_feature_category_safe,
        override val formattedStringText: String? = null
    ) : HeaderState(
        statusTextResId, statusTextColorResId, statusIconResId, formattedStringText
    )

    /**
     * statusTextResId defaults to 0, so a caller may rely on formattedStringText instead.
     * numberOfAlerts defaults to 1 and is held only here; it is not passed to the base class.
     */
    data class AlertState(
        override val statusTextResId: Int = 0,
        @ColorRes override val statusTextColorResId: Int = R.color.feature_section_header_status_text_red,
        @DrawableRes override val statusIconResId: Int = R.drawable.ic_feature_category_alert,
        override val formattedStringText: String? = null,
        val numberOfAlerts: Int = 1
    ) : HeaderState(
        statusTextResId, statusTextColorResId, statusIconResId, formattedStringText
    )

    /**
     * Orange text and the setup-needed icon by default, with the regular typeface from the
     * secondary constructor.
     */
    data class SetupNeededState(
        @StringRes override val statusTextResId: Int,
        @ColorRes override val statusTextColorResId: Int = R.color.feature_section_header_status_text_orange,
        @DrawableRes override val statusIconResId: Int = R.drawable.ic_feature_category_setup_needed,
        override val formattedStringText: String? = null
    ) : HeaderState(
        statusTextResId, statusTextColorResId, statusIconResId, formattedStringText
    )

    /**
     * Calls the primary constructor directly, so it alone can choose a typeface; it defaults to
     * the medium font, black text and icon 0.
     */
    data class InitialState(
        @StringRes override val statusTextResId: Int,
        @ColorRes override val statusTextColorResId: Int = R.color.feature_section_header_status_text_black,
        @DrawableRes override val statusIconResId: Int = 0,
        override val formattedStringText: String? = null,
        @FontRes override val statusTextTypefaceId: Int = R.font.att_aleck_sans_medium
    ) : HeaderState(
        statusTextResId, statusTextColorResId, statusIconResId, statusTextTypefaceId, formattedStringText
    )
}
