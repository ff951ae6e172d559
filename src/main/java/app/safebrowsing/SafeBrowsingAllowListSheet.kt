/*
 * Shows a modal bottom sheet saying that traffic to a url was blocked, with a Close button and a
 * Proceed-anyway button. The caller supplies the sheet state and three callbacks. onDrawerAppear
 * runs when the sheet first enters composition. onDismiss is passed to the sheet's dismiss and
 * runs when Close is tapped. onAddToAllowList receives the url when the user proceeds. Proceeding
 * goes through an AllowListAction, so the url is added to the allow list before the sheet is
 * dismissed. Each visible element carries a test tag for UI tests.
 */
package app.safebrowsing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.animation.FormatHelpers
import app.resources.AppUtils
import app.ui2.MivaLorModalBottomSheet
import app.ui2.bottomSheetHorizontalPadding
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.StyledButton
import app.ui2.ToneButton
import com.att.mobilesecurity.R

object SafeBrowsingAllowListSheet {
    /**
     * Lays out the content top to bottom: threat icon, title, subtitle, the blocked url, warning,
     * then the two buttons. Spacers from Dimens set the gaps between them. onDismiss defaults to a
     * no-op object, so a caller that omits it gets a Close button that does nothing.
     */
    @Composable
    fun allowListBottomSheet(
        modifier: Modifier = Modifier,
        sheetState: SheetState,
        url: String,
        onAddToAllowList: (String) -> Unit,
        onDismiss: () -> Unit = EmptyAction,
        onDrawerAppear: () -> Unit
    ) {
        // Invoked once when the bottom sheet enters composition
        LaunchedEffect(Unit) {
            // The key is the constant Unit, so the effect does not restart on recomposition. A new
            // onDrawerAppear passed later is not called; the effect only restarts after the sheet
            // leaves composition and enters it again.
            onDrawerAppear()
        }
        // The same onDismiss goes to the sheet itself and to the Close button, so both ways out
        // end in the same callback.
        MivaLorModalBottomSheet(
            onDismiss = onDismiss,
            testTag = "SafeBrowsingAllowListBottomSheet",
            modifier = modifier,
            sheetState = sheetState
        ) {
            Column(
                modifier =
                    Modifier.fillMaxWidth().bottomSheetHorizontalPadding()
            ) {
                Spacer(Modifier.height(Dimens.Dp36))
                Image(
                    painterResource(R.drawable.active_armor_status_threat),
                    contentDescription =
                        "SafeBrowsingAllowListBottomSheetIcon",
                    Modifier.size(Dimens.Dp42Alt)
                        .align(Alignment.CenterHorizontally)
                        .testTag("SafeBrowsingAllowListBottomSheetIcon")
                )
                Spacer(Modifier.height(Dimens.Dp40Alt))
                Text(
                    text =
                        AppUtils.getString2(
                            R.string.safe_browsing_malicious_traffic_blocked_title
                        ),
                    modifier =
                        Modifier.testTag(
                            "SafeBrowsingAllowListBottomSheetTitle"
                        ),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = FormatHelpers.getHeadlineTextStyle(MaterialTheme)
                )
                Spacer(Modifier.height(Dimens.Dp24))
                Text(
                    text =
                        AppUtils.getString2(
                            R.string
                                .safe_browsing_malicious_traffic_blocked_subtitle
                        ),
                    modifier =
                        Modifier.testTag(
                            "SafeBrowsingAllowListBottomSheetSubtitle"
                        ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The url is shown exactly as given, directly under the subtitle with no spacer
                // between them, and is styled in the primary container colour to stand out.
                Text(
                    text = url,
                    modifier =
                        Modifier.testTag("SafeBrowsingAllowListBottomSheetUrl"),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(Dimens.Dp16))
                Text(
                    text =
                        AppUtils.getString2(
                            R.string
                                .safe_browsing_malicious_traffic_blocked_warning
                        ),
                    modifier =
                        Modifier.testTag(
                            "SafeBrowsingAllowListBottomSheetDescription"
                        ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(Modifier.height(Dimens.Dp40Alt))
                // Close calls onDismiss directly and never touches the allow list.
                StyledButton(
                    onDismiss,
                    Modifier.fillMaxWidth()
                        .testTag("SafeBrowsingAllowListBottomSheetCloseButton"),
                    content = ArmorTextComposables.closeButton
                )
                Spacer(Modifier.height(Dimens.Dp12))
                // The NEGATIVE sentiment styles proceeding as the risky choice, next to the plain
                // Close button above it.
                ToneButton(
                    remember(onAddToAllowList, url, onDismiss) {
                        AllowListAction(
                            url = url,
                            onDismiss = onDismiss,
                            onAddToAllowList = onAddToAllowList
                        )
                    },
                    Modifier.fillMaxWidth()
                        .testTag(
                            "SafeBrowsingAllowListBottomSheetProceedAnywayButton"
                        ),
                    sentiment = Sentiment.NEGATIVE,
                    content = ArmorTextComposables.proceedButton
                )
            }
        }
    }

    /**
     * A shared no-op default for onDismiss. Being a singleton, it is the same instance on every
     * call, so it does not change the remember keys between recompositions.
     */
    private object EmptyAction : () -> Unit {
        override fun invoke() = Unit
    }
}
