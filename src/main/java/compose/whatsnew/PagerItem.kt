/*
 * Defines the What's New pager pages in display order, each a title string resource, a message
 * string resource and a content kind.
 */
package compose.whatsnew

import com.att.mobilesecurity.R

data class PagerItem(
    val titleTextId: Int,
    val messageTextId: Int,
    val content: PagerItemContent,
) {

    sealed interface PagerItemContent {
        object ProtectionItemContent : PagerItemContent
        object DashboardItemContent : PagerItemContent
    }

    companion object {
        /**
         * Index 0 is the dashboard page and 1 the protection page, and pager content reads entries
         * by page index.
         */
        val items: List<PagerItem> = listOf(
            PagerItem(
                R.string.whats_new_screen_new_dashboard_text,
                R.string.whats_new_screen_new_dashboard_note,
                PagerItemContent.DashboardItemContent
            ),
            PagerItem(
                R.string.whats_new_screen_protection_text,
                R.string.whats_new_screen_protection_note,
                PagerItemContent.ProtectionItemContent
            )
        )
    }
}
