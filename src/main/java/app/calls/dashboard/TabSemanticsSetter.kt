/*
 * Sets the accessibility description of one tab from the pager's current page. It picks a selected
 * or a double-tap wording, with spam-badge variants that take precedence.
 */
package app.calls.dashboard

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.att.mobilesecurity.R

class TabSemanticsSetter(
    private val showSpamBadge: Boolean,
    private val pagerState: PagerState,
    private val tabIndex: Int,
    private val tabLabel: String,
    private val context: Context
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver): Unit {
        val currentPage = pagerState.currentPage
        semanticsPropertyReceiver.contentDescription =
            context.getString(
                when {
                    // When the badge is shown, page 1 gives the badge-selected wording to every
                    // tab, before the tab index is checked.
                    showSpamBadge && currentPage == 1 ->
                        R.string.new_spam_text_threats_found_tab_of_selected

                    // Only the tab whose label equals the texts-tab string matches this case, and
                    // only while page 0 is showing.
                    tabLabel == context.getString(R.string.calls_and_texts_feature_texts_tab) &&
                            showSpamBadge && currentPage == 0 ->
                        R.string.new_spam_text_threats_found_tab_of_double_tap_to_activate

                    // The position passed to the string is one-based: tab index 0 is read as 1,
                    // out of the number of ElroRioTab entries.
                    currentPage == tabIndex -> R.string.tab_of_selected
                    else -> R.string.tab_of_double_tap_to_activate
                }, tabLabel, tabIndex + 1, ElroRioTab.entries.size
            )
    }
}
