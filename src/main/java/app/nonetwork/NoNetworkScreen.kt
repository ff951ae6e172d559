/*
 * Renders the offline screen: an app bar scaffold whose column splits into a weighted, centered
 * area holding an offline illustration and a description, followed by a full-width positive button
 * at the bottom. GoToSettingsButton offers the same action as a clickable card using the same
 * label text. Neither composable holds any state. Every tap is forwarded to the goToSettingsClick
 * lambda the caller supplies, so the caller decides what opening settings does.
 */
package app.nonetwork

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.effects.Image
import app.ui2.MivaLorBaseCardContent
import app.ui2.MivaLorButtonContent
import app.nonetwork.MivaLorCard
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.StyledButton
import com.att.mobilesecurity.R

@Composable
 fun GoToSettingsButton(modifier: Modifier = Modifier, goToSettingsClick: () -> Unit) {
// clickable is appended after the caller's modifier, so any padding the caller applied stays
// outside the tappable area.
MivaLorCard(
    modifier = modifier
        .clickable {

            goToSettingsClick()
        },
) {
    // This passes no drawable and turns the spacer off. Only the body text is supplied.
    MivaLorBaseCardContent(

        body = stringResource(R.string.no_network_available_settings_button_text),

        drawableId = null,
        applySpacer = false
    )
}
}

@Composable
 fun NoNetworkContent(goToSettingsClick: () -> Unit) {
// The padding handed to the content lambda is applied to the outer column, so the content is inset
// by the bar's space.
AppBarWithOptionalSpacer(
    modifier = Modifier.fillMaxSize(),
    containerColor = MaterialTheme.colorScheme.background,
    textCheck = false,
) { innerPadding ->
    Column(
        Modifier
            .fillMaxSize()
            .padding(innerPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this column all the height left after the button is measured. The image
        // and text are centered in the space above the button, and the button stays at the bottom
        // edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The content description is a fixed literal rather than a string resource.
            Image(
                painter = painterResource(R.drawable.ic_offline_icon),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                contentDescription = "Offline Image"
            )
            // The top padding of Dp32 separates the text from the image. The centered alignment
            // keeps wrapped lines centered too.
            Text(
                text = stringResource(R.string.no_network_available_description),
                modifier = Modifier
                    .padding(start = Dimens.Dp20, top = Dimens.Dp32, end = Dimens.Dp20)
                    .align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.bodyLarge.copy(textAlign = TextAlign.Center),
            )

        }

        // The padding comes before fillMaxWidth, so the button fills the width left inside the
        // side insets. The bottom inset lifts it off the screen edge.
        StyledButton(
            onClick = goToSettingsClick,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = Dimens.Dp23Alt, bottom = Dimens.Dp40Alt, end = Dimens.Dp23Alt)
                .fillMaxWidth(),
            sentiment = Sentiment.POSITIVE,
            content = {
                MivaLorButtonContent(
                    text = stringResource(R.string.no_network_available_settings_button_text),
                    leftImage = null,
                    rightImage = null,
                    color = Color.White,
                )
            }
        )
    }
}
}
