/*
 * Shows a modal bottom sheet whose icon, text and button label are all picked from the given
 * BlockListChecker type. The same SheetState goes to the sheet and to the icon's HideSheetAction,
 * so tapping the icon animates this sheet shut and then calls onDismissRequest. The outlined
 * button only forwards onButtonClick, and closing the sheet after a button press is left to the
 * caller. The test tags on the sheet, the text and the button all start with the type's prefix.
 */
package app.downgrade

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui2.MivaLorModalBottomSheet
import app.ui2.MivaLorOutlinedButton
import app.ui2.Dimens
import app.ui2.bottomSheetHorizontalPadding as bottomSheetContentPadding
import app.animation.StyleHelpers
import com.att.mobilesecurity.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun subscriptionBottomSheet(
    type: BlockListChecker,
    onDismissRequest: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    state: SheetState = rememberModalBottomSheetState()
) {
    // Needed because hide() suspends and a click handler cannot. The scope is tied to this
    // composition, so leaving it cancels a hide that is still running.
    val coroutineScope = rememberCoroutineScope()

    // onDismissRequest is passed as the first positional argument. The sheet tag is the prefix
    // plus "SubscriptionBottomSheet", so a prefix of "Foo" gives "FooSubscriptionBottomSheet".
    MivaLorModalBottomSheet(
        onDismissRequest,
        tag = type.getTestTagPrefix() + "SubscriptionBottomSheet",
        modifier = modifier,
        sheetState = state
    ) {
        // Children are separated by a Dp76 gap, and the column scrolls when its content is taller
        // than the sheet.
        Column(
            modifier = Modifier
                .bottomSheetContentPadding()
                .padding(vertical = Dimens.Dp35)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Dimens.Dp76),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon also serves as the close control, which is why it has the close-page
            // description. Its test tag has no type prefix, so it is the same for every type.
            Image(
                painter = painterResource(type.getIconResId()),
                contentDescription = stringResource(R.string.close_page),
                modifier = Modifier
                    .testTag("SubscriptionBottomSheetStoreIcon")
                    .align(Alignment.CenterHorizontally)
                    .clickable(
                        enabled = true,
                        onClick = HideSheetAction(
                            sheetState = state,
                            scope = coroutineScope,
                            onDismiss = onDismissRequest
                        )
                    )
            )

            Text(
                text = stringResource(type.getTextResId()),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(type.getTestTagPrefix() + "SubscriptionBottomSheetText"),
                style = StyleHelpers.getCaptionTextStyle(MaterialTheme),
                color = MaterialTheme.colorScheme.surfaceVariant
            )

            MivaLorOutlinedButton(
                onClick = onButtonClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(type.getTestTagPrefix() + "SubscriptionBottomSheetButton"),
                content = {
                    ArmorButtonContent(type = type)
                }
            )

            // The Spacer is also a child, so the Dp76 gap sits above it and its Dp16 height is
            // added below the button.
            Spacer(modifier = Modifier.height(Dimens.Dp16))
        }
    }
}
