/*
 * Compose content that renders a TopAppBarTitle with the spam text protection string, the colours
 * passed in, and a style from a_2.e on MaterialTheme. The title carries a test tag so UI tests can
 * find it.
 */
package app.welviro

import androidx.browser.browseractions.a_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.da_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resources.AppUtils
import app.ui2.TopAppBarTitle
import com.att.mobilesecurity.R

internal class SpamTextTitleContent(
    private val colors: da_2,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        TopAppBarTitle(
            modifier = Modifier.testTag("SpamTextProtectionEducationScreenTitle"),
            content = AppUtils.getString2(R.string.spam_text_protection),
            colors = colors,
            maxLineSizeRatio = 0.8f,
            style = a_2.e(MaterialTheme)
        )
    }
}
