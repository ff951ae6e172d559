/*
 * Renders one page of a horizontal pager by looking up that page's content in
 * ExistingUserPages.pages by index. The intro page shows WhatsNewFeatures with a fixed title. An
 * action page shows PagerPage with this class's pager state and title, and any other content draws
 * nothing.
 */
package app.whatsnew.existinguser

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class HorizontalPagerPageContent(
    private val pagerState: PagerState,
    private val title: String
) {


    @Composable
    operator fun PagerScope.invoke(page: Int) {

        val content: ExistingUserPages.ExistingUserPage =
            ExistingUserPages.pages.get(page).content

        if (content == ExistingUserPages.ExistingUserPage.ExistingUserPageIntro) {
            WhatsNewFeatures(
                modifier = Modifier.fillMaxWidth(),
                title = "ExistingUserScreen"
            )
        } else if (content is ExistingUserPages.ExistingUserPage.ExistingUserPageAction) {
            // The page index goes into PagerPage's third argument, the slot where
            // ExistingUserPageRecomposer passes its changed value.
            PagerPage(
                content,
                pagerState,
                page,
                Modifier.fillMaxWidth(),
                title
            )
        }

    }

}
