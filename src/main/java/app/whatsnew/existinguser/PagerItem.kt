/*
 * Describes a fixed, ordered set of pages using resource IDs only, leaving the caller to resolve
 * the text and images. Each PagerItem pairs a title and a message with content that is either
 * text-only or adds an image and a note. The companion object holds the list of five pages.
 */
package app.whatsnew.existinguser

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.att.mobilesecurity.R

/**
 * All three IDs are plain Ints, and the annotations let lint flag a drawable ID passed where a
 * string ID is expected. As a data class, two items with the same IDs compare equal.
 */
data class PagerItem(
    @StringRes val titleTextId: Int,
    @StringRes val messageTextId: Int,
    val content: PagerItemContent
) {
    /**
     * Sealed, so a when over the content can be exhaustive with exactly two branches.
     */
    sealed interface PagerItemContent {
        /**
         * A single object with no data, marking a page that shows only its title and message.
         */
        object TextOnlyContent : PagerItemContent
        /**
         * Adds an image and a note string to the title and message.
         */
        data class Other(
            @DrawableRes val imageDrawableId: Int,
            @StringRes val noteTextId: Int
        ) : PagerItemContent

    }

    companion object {
        /**
         * List order is page order. Index 0 is the only text-only page, and indices 1 to 4 each
         * carry an image and a note. The list is built once, when the companion is first accessed,
         * and it is read-only.
         */
        val items = listOf(
            PagerItem(
                titleTextId = R.string.existing_user_new_dashboards_title,
                messageTextId = R.string.existing_user_new_dashboards_message,
                content = PagerItemContent.TextOnlyContent
            ),
            PagerItem(
                titleTextId = R.string.existing_user_lost_wallet_title,
                messageTextId = R.string.existing_user_lost_wallet_message,
                content = PagerItemContent.Other(
                    imageDrawableId = R.drawable.carousel_lost_wallet_id_restoration,
                    noteTextId = R.string.existing_user_lost_wallet_note
                )
            ),
            PagerItem(
                titleTextId = R.string.existing_user_password_manager_title,
                messageTextId = R.string.existing_user_password_manager_message,
                content = PagerItemContent.Other(
                    imageDrawableId = R.drawable.carousel_password_manager,
                    noteTextId = R.string.existing_user_password_manager_note
                )
            ),
            PagerItem(
                titleTextId = R.string.existing_user_safe_browsing_title,
                messageTextId = R.string.existing_user_safe_browsing_message,
                content = PagerItemContent.Other(
                    imageDrawableId = R.drawable.carousel_internet_protection,
                    noteTextId = R.string.existing_user_safe_browsing_note
                )
            ),
            PagerItem(
                titleTextId = R.string.existing_user_social_media_monitoring_title,
                messageTextId = R.string.existing_user_social_media_monitoring_message,
                content = PagerItemContent.Other(
                    imageDrawableId = R.drawable.carousel_social_media,
                    noteTextId = R.string.existing_user_social_media_monitoring_note
                )
            ),
        )
    }
}
