/*
 * Renders a feature card from a class whose instances are called like composables. The constructor
 * fixes a callback, a SetupState and three strings, and invoke() draws them. The layout is a
 * padded column with a title and subtitle beside an icon, then a full-width button. Pressing the
 * button hands the stored spamSettings back through onAction, so the caller receives the state it
 * supplied. All shown values are fixed per instance, so new text or state needs a new instance.
 */
package app.welviro

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.att.mobilesecurity.R
import app.ui2.Dimens
import app.ui2.LocalExtendedColors
import app.ui2.PrimaryButton

class SpamTextFeatureCardContent(
    private val onAction: (SetupState) -> Unit,
    private val spamSettings: SetupState,
    private val title: String,
    private val subtitle: String,
    private val buttonText: String,
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(
                horizontal = Dimens.CardHorizontalPadding,
                vertical = Dimens.CardVerticalPadding
            ),
        ) {
            Row {
                Column(
                    modifier = Modifier.weight(1f, true),
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.testTag("{SpamTextFeatureCard}Title"),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(modifier = Modifier.height(Dimens.SmallSpacing))
                    Text(
                        text = subtitle,
                        modifier = Modifier.testTag("{SpamTextFeatureCard}Subtitle"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                Spacer(modifier = Modifier.height(Dimens.IconSpacing))
                Icon(
                    painter = painterResource(id = R.drawable.ic_safe_browsing_setup),
                    contentDescription = "{SpamTextFeatureCard}SafeBrowsingSetupIcon",
                    modifier = Modifier
                        .testTag("{SpamTextFeatureCard}SafeBrowsingSetupIcon"),
                    tint = LocalExtendedColors.current.icon
                )
            }
            Spacer(modifier = Modifier.height(Dimens.SectionSpacing))
            PrimaryButton(
                onClick = {
                    onAction.invoke(spamSettings)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("{SpamTextFeatureCard}Button"),
            ) {
                Text(text = buttonText)
            }
        }
    }
}
