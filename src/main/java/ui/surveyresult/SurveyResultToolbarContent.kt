/*
 * Composable toolbar title for the survey result screen, whose opacity follows scrolling. It
 * builds a test-tagged modifier with an alpha from bannerAlpha, computed from the scroll state and
 * from the float that MeasureHeightLambda writes into the shared heightHolder. It then draws the
 * title string in the label text style.
 */
package ui.surveyresult

import androidx.compose.foundation.ScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import alerts.bannerAlpha
import app.animation.StringHelpers
import app.di.components.ComposeHelpers
import app.resources.AppUtils
import com.att.mobilesecurity.R
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class SurveyResultToolbarContent(
    val heightHolder: Ref.FloatRef,
    val scrollState: ScrollState
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The title is redrawn unless the masked flags equal 2 and the composer can skip.
        if (changed and 11 != 2 || !composer.skipping) {
            // heightHolder is a plain Ref, not Compose state, so writing a new value into it does
            // not by itself make this body run again. The new value is only seen on the next run
            // triggered by something else. Before the first write, the holder keeps the value it
            // was created with.
            val titleModifier = ComposeHelpers.applyAlpha(
                Modifier.testTag("SurveyResultScreenToolbarTitle"),
                bannerAlpha(scrollState.h(), heightHolder.element)
            )
            val titleText = AppUtils.getString2(R.string.survey_result_toolbar_title, composer)
            val titleStyle = StringHelpers.getLabelTextStyle(MaterialTheme, composer)
            // Unlike the button labels, the colour argument comes from the theme instead of being
            // left at 0L.
            Text(
                titleText,
                titleModifier,
                MaterialTheme.a(composer).l(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                titleStyle,
                composer,
                0,
                0,
                65528
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
