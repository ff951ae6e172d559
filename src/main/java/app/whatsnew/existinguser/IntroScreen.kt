/*
 * Draws a full-screen intro for existing users inside ThemedContent: a top bar with a close
 * button, four stacked text labels, and three full-width buttons held at the bottom. The screen
 * keeps no state of its own. Each action goes to one of the four callbacks passed to Intro, and
 * strings are read through AppUtils.getString during composition. Every label and button has a
 * test tag so UI tests can find it. The scaffold hands padding to the content, the outer column
 * consumes and applies it, and a weighted spacer pushes the button column to the bottom edge.
 */
package app.whatsnew.existinguser

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import app.resources.AppUtils
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AppTopBar
import app.ui2.CloseIconButton
import app.ui2.ThemedContent
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.MivaLorButton as StyledButton
import app.ui2.MivaLorButton as TintedButton
import app.ui2.MivaLorTextButton as ToneButton
import com.att.mobilesecurity.R

/**
 * Close calls onNavigateBack, and each button passes its own callback straight through, so none is
 * invoked during composition. The opt-in covers experimental layout APIs such as
 * consumeWindowInsets used below.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Intro(
    onNavigateBack: () -> Unit,
    onLearnMoreClicked: () -> Unit,
    onSetUpClicked: () -> Unit,
    onNotNowClicked: () -> Unit
) {
    ThemedContent {
        // The primary-colour background fills the whole screen behind both the top bar and the
        // content, and the padding given to the content lambda is used by the column below.
        AppBarWithOptionalSpacer(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.primary),
            topBar = {
                AppTopBar(
                    navigationIcon = {
                        CloseIconButton(onClick = { onNavigateBack() })
                    }
                )
            }
        ) { padding ->
            Spacer(modifier = Modifier.height(Dimens.Dp8))

            // consumeWindowInsets comes before padding so the nested windowInsetsPadding on the
            // button column does not add the same insets a second time. Swapping or dropping it
            // could double the bottom spacing.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .consumeWindowInsets(padding)
                    .padding(padding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title starts from the ambient LocalTextStyle and only overrides the weight
                // to 700, so its size follows whatever style is current here. It gets horizontal
                // padding only.
                Text(
                    text = AppUtils.getString(R.string.existing_user_welcome_intro_title),
                    modifier = Modifier
                        .padding(horizontal = Dimens.Dp16)
                        .testTag("MIGRATED_USER_INTRO_WELCOME_LABEL_TITLE"),
                    style = LocalTextStyle.current.copy(
                        fontWeight = FontWeight.W700
                    )
                )
                // Padding of 16dp on all sides separates the description from the title above and
                // the next heading below.
                Text(
                    text = AppUtils.getString(R.string.existing_user_welcome_desc),
                    modifier = Modifier
                        .padding(horizontal = Dimens.Dp16, vertical = Dimens.Dp16)
                        .testTag("MIGRATED_USER_INTRO_WELCOME_LABEL_DESC"),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = FontWeight.W400,
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Only 8dp of top padding is used because the description above already adds 16dp
                // below itself, which gives 24dp between them.
                Text(
                    text = AppUtils.getString(R.string.existing_user_welcome_why_needed),
                    modifier = Modifier
                        .padding(
                            start = Dimens.Dp16,
                            end = Dimens.Dp16,
                            top = Dimens.Dp8
                        )
                        .testTag("MIGRATED_USER_INTRO_WHY_NEEDED_TITLE"),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = FontWeight.W600
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Unlike the two labels above, this one sets no colour, so it uses the default
                // text colour instead of onSurfaceVariant.
                Text(
                    text = AppUtils.getString(R.string.existing_user_welcome_why_needed_desc),
                    modifier = Modifier
                        .padding(horizontal = Dimens.Dp16)
                        .testTag("MIGRATED_USER_INTRO_WHY_NEEDED_DESC"),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.W500,
                    )
                )

                // weight(1f) takes all height left over in the column, so the buttons sit at the
                // bottom. If the text is taller than the screen, the spacer gets zero height.
                Spacer(modifier = Modifier.weight(1f))

                // windowInsetsPadding adds only the bottom-bar insets that the outer column has
                // not already consumed. The buttons are spaced 12dp apart.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .windowInsetsPadding(BottomAppBarDefaults.windowInsets)
                        .padding(horizontal = Dimens.Dp30, vertical = Dimens.Dp18),
                    verticalArrangement = Arrangement.spacedBy(Dimens.Dp12),
                    horizontalAlignment = Alignment.Start,
                    content = {

                        TintedButton(
                            onClick = onLearnMoreClicked,
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .testTag("MIGRATED_USER_INTRO_BUTTON_LEARN_WHATS_NEW"),
                            true,
                            sentiment = Sentiment.NEUTRAL
                        ) {
                            // TintedButton and StyledButton are both aliases of MivaLorButton.
                            // This one differs only in passing true as its third positional
                            // argument and a NEUTRAL sentiment.
                            Text(AppUtils.getString(R.string.existing_user_welcome_learn_whats_new))
                        }

                        StyledButton(
                            onClick = onSetUpClicked,
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .testTag("MIGRATED_USER_INTRO_SET_UP_MASTER_PASSWORD")
                        ) {
                            // The set-up button passes no extra arguments, so it takes
                            // MivaLorButton's defaults.
                            Text(
                                AppUtils.getString(R.string.existing_user_welcome_set_up_master_password)
                            )
                        }

                        ToneButton(
                            onClick = onNotNowClicked,
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .testTag("MIGRATED_USER_INTRO_NOT_NOW")
                        ) {
                            // ToneButton is MivaLorTextButton, so this is the text-button form of
                            // the dismiss action, wired to onNotNowClicked.
                            Text(AppUtils.getString(R.string.existing_user_welcome_not_now))
                        }
                    }
                )
            }
        }
    }
}
