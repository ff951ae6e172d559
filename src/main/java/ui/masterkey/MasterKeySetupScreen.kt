/*
 * Builds a full-width card for master key setup, with a column that stacks a title, an image, a
 * description title, a description and a button. Each text piece goes through renderText, which
 * looks up its string resource with AppUtils.getString and applies the style, modifier and colour
 * it is given. The caller's onClick is handed unchanged from the card to the button, so the card
 * keeps no state of its own. Each child's test tag is the card's tag with a suffix appended.
 */
package ui.masterkey

import androidx.activity.l_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import app.resources.AppUtils
import app.ui2.MivaLorBaseCard
import app.ui2.MivaLorButton
import app.ui2.Dimens
import com.att.mobilesecurity.R
import app.ui.effects.Image

@Composable
fun MasterKeySetupCard(
    onClick: () -> Unit
) {
    MivaLorBaseCard(
        modifier = Modifier.fillMaxWidth().testTag("masterKeySetupTag")
    ) {
        // The Dp8 horizontal padding here adds to the Dp16 start and end padding each child
        // applies, so child content is inset from the card edge by both amounts.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.Dp8, vertical = Dimens.Dp26),
        ) {
            // The order of these calls sets the top-to-bottom order on screen, and each child's
            // bottom padding gives the spacing between them.
            titleText()
            masterKeySetupImage()
            descriptionTitleText()
            updatedDescriptionText()
            MasterKeySetupButton(onClick)
        }
    }
}

@Composable
fun MasterKeySetupButton(onClick: () -> Unit) {
    // Padding comes before fillMaxWidth, so the button fills the width left inside the Dp16
    // insets.
    MivaLorButton(
        onClick = onClick,
        modifier = Modifier
            .testTag("masterKeySetupButton")
            .padding(start = Dimens.Dp16, end = Dimens.Dp16)
            .fillMaxWidth()
    ) {
        Text(
            text = AppUtils.getString(R.string.master_key_setup_now)
        )
    }
}

@Composable
fun titleText() {
    renderText(
        R.string.master_key_setup_card_title,
        MaterialTheme.typography.titleSmall,
        Modifier
            .testTag("masterKeySetupTag" + "masterKeySetupTitleText")
            .padding(start = Dimens.Dp16, end = Dimens.Dp16, bottom = Dimens.Dp24)
            .fillMaxWidth(),
        MaterialTheme.colorScheme.onBackground
    )
}

@Composable
fun masterKeySetupImage() {
    // contentDescription reuses the tag text as the image's accessibility label.
    Image(
        painter = painterResource(R.drawable.master_key_setup),
        contentDescription = "masterKeySetupImage",
        Modifier
            .padding(bottom = Dimens.Dp24)
            .testTag("masterKeySetupTag" + "masterKeySetupImage")
            .fillMaxWidth()
    )
}

@Composable
fun descriptionTitleText() {
    // Unlike the other text functions, this style comes from l_2.e and not from
    // MaterialTheme.typography.
    renderText(
        R.string.master_key_setup_card_desc_title,
        // Text style resolved from the theme through a shared helper
        l_2.e(MaterialTheme, currentComposer),
        Modifier
            .testTag("masterKeySetupTag" + "masterKeySetupDescriptionTitleText")
            .padding(start = Dimens.Dp16, end = Dimens.Dp16, bottom = Dimens.Dp12)
            .fillMaxWidth(),
        MaterialTheme.colorScheme.onBackground
    )
}

@Composable
fun updatedDescriptionText() {
    // onSurfaceVariant draws this body text in a different colour from the two onBackground
    // headings above it.
    renderText(
        R.string.master_key_setup_card_updated_desc,
        MaterialTheme.typography.bodyMedium,
        Modifier
            .testTag("masterKeySetupTag" + "masterKeySetupDescriptionText")
            .padding(start = Dimens.Dp16, end = Dimens.Dp16, bottom = Dimens.Dp12)
            .fillMaxWidth(),
        MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * titleId takes any string resource id, not only titles, because the description texts pass their
 * ids through it as well.
 */
@Composable
fun renderText(titleId: Int, textStyle: TextStyle, modifier: Modifier, textColor: Color) {
    Text(
        text = AppUtils.getString(titleId),
        modifier = modifier,
        color = textColor,
        style = textStyle
    )
}
