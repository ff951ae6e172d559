/*
 * Renders one pager page by looking up PagerItem.items at the page index, which must be in range,
 * and showing the composable for that entry's content kind.
 */
package compose.whatsnew

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.whatsnew.existinguser.WhatsNewFeatures

/**
 * Custom content for the pager used with [HorizontalPager]
 */
internal class WhatsNewPagerContent(
    private val enabled: Boolean,
    private val changedFlans: Int,
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    /**
     * For the feature list, changedFlans 0x6000 shr 9 is 0x30, and 0x70 keeps 0x30, then or 0x6
     * gives 0x36. The when must cover every content kind.
     */
    override fun invoke(scope: PagerScope, page: Int, composer: Composer, changed: Int) {
        // For each item in the pager add its content.
        when (PagerItem.items[page].content) {
            is PagerItem.PagerItemContent.DashboardItemContent -> WhatsNewFeatures(
                54,
                0,
                composer,
                Modifier.fillMaxSize(),
                "WhatsNewScreen"
            )
            is PagerItem.PagerItemContent.ProtectionItemContent -> WhatsNewFeatureList(
                Modifier.fillMaxSize(),
                enabled,
                composer,
                changedFlans shr 0x9 and 0x70 or 0x6,
                0
            )
        }
    }
}
