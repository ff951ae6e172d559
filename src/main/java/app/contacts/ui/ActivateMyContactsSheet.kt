/*
 * Shows a modal bottom sheet that asks the user to activate the contacts feature, with a title, a
 * description and an upload button stacked in one column. Dismissing the sheet only calls
 * closeBottomSheet, while the button calls activateMyContactsFeature and then closeBottomSheet
 * through a single CombinedCallback. The sheet's semantics come from SemanticsSetter, and test
 * tags on the sheet content, both texts and the button let UI tests find each element.
 */
package app.contacts.ui

import androidx.activity.l_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.e2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.animation.FormatHelpers
import app.animation.ModifierHelpers
import app.resources.AppUtils
import app.semantics.SemanticsHelpers
import app.semantics.SemanticsModifiers
import app.ui2.bottomSheetHorizontalPadding
import app.ui2.MivaLorModalBottomSheet
import app.ui2.MivaLorButton
import app.ui2.Dimens
import com.att.mobilesecurity.R

/**
 * The caller owns sheetState and both callbacks, so showing, hiding and what activation actually
 * does all happen outside this function.
 */
@Composable
fun ActivateMyContactsSheet(
    sheetState: SheetState,
    activateMyContactsFeature: () -> Unit,
    closeBottomSheet: () -> Unit,
) {
    // A dismiss request only closes the sheet and never triggers activation.
    MivaLorModalBottomSheet(
        onDismissRequest = { closeBottomSheet() },
        contentTestTag = "ActivateMyContactsBottomSheet",
        modifier = SemanticsModifiers.semantics(
            Modifier,
            false,
            SemanticsSetter
        ),
        sheetState = sheetState,
        bottomSheetContent = {
            Column(
                modifier = Modifier.wrapContentHeight().padding(vertical = Dimens.Dp32),
                verticalArrangement = Arrangement.d,
                horizontalAlignment = Alignment.a_2.n
            ) {
                val CategoryDescription = AppUtils.getString2(R.string.my_contacts_activate_dialog_title)
                Text(
                    text = CategoryDescription,
                    modifier = l_2.d(Modifier, 1.0f, 0.0f, 3, "ActivateMyContactsTitle"),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = FormatHelpers.titleTextStyle(
                        MaterialTheme
                    )
                )
                Text(
                    // Places the spacer above the description and resolves its text
                    text = e2_2.c(Modifier, Dimens.Dp24, currentComposer, R.string.my_contacts_upload_description, currentComposer),
                    modifier = l_2.d(Modifier, 1.0f, 0.0f, 3, "ActivateMyContactsDescription"),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Keying remember on both callbacks keeps one CombinedCallback across
                // recompositions and builds a new one only when either callback instance changes,
                // so the button never holds a stale lambda.
                MivaLorButton(
                    onClick = remember(activateMyContactsFeature, closeBottomSheet) {
                        // Order matters here: the feature is activated before the sheet is asked
                        // to close.
                        CombinedCallback(
                            activateMyContactsFeature,
                            closeBottomSheet
                        )
                    },
                    modifier = bottomSheetHorizontalPadding(
                        ModifierHelpers.applyPaddingModifiers(
                                Modifier,
                                Dimens.buttonTopSpacing,
                                currentComposer,
                                Modifier,
                                1.0f
                            ).height(Dimens.Dp55),
                        0.0f,
                        3
                    ).testTag(
                        "UploadContactsButton"
                    ),
                    content = uploadButtonLambda
                )
            }
        }
    )
}

/**
 * A stateless singleton, so the same instance reaches SemanticsModifiers.semantics on every
 * recomposition; it only forwards the receiver to SemanticsHelpers.applyTo.
 */
private object SemanticsSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        SemanticsHelpers.applyTo(semanticsPropertyReceiver)
    }
}
