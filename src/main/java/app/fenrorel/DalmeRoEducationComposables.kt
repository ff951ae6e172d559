/*
 * Builds the pieces of the theft-alert education screen: a top-bar title, a body of illustration
 * and explanatory sections, and the enable button's label. The three composables are independent,
 * and a host screen places each in its own slot. EducationContent emits its children without a
 * container of its own, so their vertical stacking comes from the caller's layout scope, such as a
 * Column. The image and each text carry a test tag so UI tests can find them.
 */
package app.fenrorel

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import app.ui2.Dimens

object DalmeRoEducationComposables {

    /**
     * Renders only the title text in titleLarge and leaves the bar container to the caller.
     */
    @Composable
    fun EducationTopBar() {
        Text(
            text = stringResource(id = R.string.theft_alerts),
            modifier = Modifier.testTag("threat_alert_education_screen_top_app_bar"),
            style = MaterialTheme.typography.titleLarge,
        )
    }

    @Composable
    fun EducationContent() {
        // Spacing uses the shared Dimens scale: 28 between major blocks, 12 between a title and
        // its description, and 16 after the last section.
        Spacer(modifier = Modifier.height(Dimens.Dp28))
        // Education Header illustration
        Image(
            painter = painterResource(id = R.drawable.theft_alert_educational_screens_illustration),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth().testTag("threat_alert_education_screen_image"),
            contentScale = ContentScale.FillWidth
        )
        // Gap between image and text
        Spacer(modifier = Modifier.height(Dimens.Dp28))
        // Theft Alert How It Works section
        Text(
            text = stringResource(R.string.theft_alert_how_it_works_title),
            modifier = Modifier.padding(horizontal = Dimens.Dp24)
                .testTag("threat_alert_education_screen_title_first"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge,
        )

        // Titles use onSurface and descriptions use onSurfaceVariant, which gives each description
        // a lower-emphasis colour than its heading.
        Spacer(modifier = Modifier.height(Dimens.Dp12))
        Text(
            text = stringResource(R.string.theft_alert_how_it_works_description),
            modifier = Modifier.padding(horizontal = Dimens.Dp24)
                .testTag("threat_alert_education_screen_description_first"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )

        // Theft Alert Why it require Precise location section
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Reached only on API 31 (S) and newer. On older devices the precise-location section
            // and its leading spacer are both left out, so the camera section follows the first
            // description after a single 28 gap.
            Spacer(modifier = Modifier.height(Dimens.Dp28))

            Text(
                text = stringResource(R.string.theft_alert_why_it_require_precise_title),
                modifier = Modifier.padding(horizontal = Dimens.Dp24)
                    .testTag("threat_alert_education_screen_title_second"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
            )

            Spacer(modifier = Modifier.height(Dimens.Dp12))
            Text(
                text = stringResource(R.string.theft_alert_why_it_require_precise_description),
                modifier = Modifier.padding(horizontal = Dimens.Dp24)
                    .testTag("threat_alert_education_screen_description_second"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Theft Alert Why it use camera permission section
        Spacer(modifier = Modifier.height(Dimens.Dp28))

        // The camera section appears on every API level, and its tags end in _third even when the
        // second section is absent.
        Text(
            text = stringResource(R.string.theft_alert_camera_permission_title),
            modifier = Modifier.padding(horizontal = Dimens.Dp24)
                .testTag("threat_alert_education_screen_title_third"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge,
        )

        Spacer(modifier = Modifier.height(Dimens.Dp12))
        Text(
            text = stringResource(R.string.theft_alert_camera_permission_description),
            modifier = Modifier.padding(horizontal = Dimens.Dp24)
                .testTag("threat_alert_education_screen_description_third"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // This trailing 16 gap separates the last description from whatever follows in the
        // caller's layout.
        Spacer(modifier = Modifier.height(Dimens.Dp16))
    }

    /**
     * Renders only the label, in titleLarge; click handling and button shape belong to whatever
     * wraps this text.
     */
    @Composable
    fun EnableNowButton() {
        Text(
            text = stringResource(R.string.enable_now),
            modifier = Modifier.testTag("threat_alert_education_screen_button_text"),
            style = MaterialTheme.typography.titleLarge,
        )
    }
}
