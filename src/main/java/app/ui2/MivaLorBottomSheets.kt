/*
 * Builds the app's modal bottom sheets and the numbered-step and action-card rows shown inside
 * them. MivaLorActionModalBottomSheet wraps MivaLorModalBottomSheet, adding an optional title and
 * turning actions gathered by an ActionCollector into spaced StepCards. MivaLorModalBottomSheet
 * configures a Material3 ModalBottomSheet with no drag handle, an optional close button and an
 * optional secure window flag. StepsList and StepRow draw numbered steps, where each row's
 * connecting line follows the measured height of that row's text.
 */
package app.ui2

import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.SecureFlagPolicy

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MivaLorActionModalBottomSheet(
    onDismissRequest: () -> Unit,
    testTag: String,
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int? = null,
    sheetState: SheetState = rememberModalBottomSheetState(),
    content: ActionCallback.() -> Unit,
) {
    // The sheet state, dismiss callback and test tag are passed straight through, so the close
    // button and dismissal behave as in the base sheet.
    MivaLorModalBottomSheet(
        onDismissRequest = onDismissRequest,
        testTag = testTag,
        modifier = modifier,
        sheetState = sheetState,
    ) {
        // The title is shown only when a resource id is given; its tag is the sheet tag plus
        // "Title", e.g. "share" becomes "shareTitle".
        titleRes?.let { resId ->
            Text(
                text = stringResource(resId),
                modifier = Modifier
                    .fillMaxWidth()
                    .bottomSheetHorizontalPadding()
                    .testTag("${testTag}Title"),
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(
                modifier = Modifier.height(Dimens.Dp28),
            )
        }

        // The content lambda is not composable; it runs with a new ActionCollector as its
        // ActionCallback receiver on every recomposition, so the item list is rebuilt each time
        // rather than kept.
        val actionCollector = ActionCollector().also { it.content() }
        actionCollector.items.forEachIndexed { index, item ->
            if (index != 0) {
                Spacer(Modifier.height(Dimens.Dp18))
            }
            StepCard(item = item)
        }
        // Bottom gap after the cards, matching the horizontal inset used by
        // bottomSheetHorizontalPadding.
        Spacer(Modifier.height(Dimens.Dp40Alt))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MivaLorModalBottomSheet(
    onDismissRequest: () -> Unit,
    testTag: String,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    insets: WindowInsets = WindowInsets(0, 0, 0, 0),
    secure: Boolean = false,
    showCloseButton: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The coroutine scope is tied to this composition and is handed to SheetHideAction together
    // with the sheet state and dismiss callback for the close button.
    val scope = rememberCoroutineScope()
    // With dragHandle set to null the sheet shows no handle, and the insets default to zero on all
    // sides unless a caller supplies others.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .testTag(testTag),
        sheetState = sheetState,
        shape = BottomSheetDefaults.ExpandedShape,
        containerColor = MaterialTheme.colorScheme.surfaceBright,
        contentColor = MaterialTheme.colorScheme.onSurface,
        tonalElevation = Dimens.Dp0,
        scrimColor = BottomSheetDefaults.ScrimColor,
        dragHandle = null,
        contentWindowInsets = { insets },
        properties = if (secure) {
            // Secure mode sets SecureFlagPolicy.SecureOn on the sheet window, which blocks
            // screenshots and screen recording of it, while back press still dismisses.
            ModalBottomSheetProperties(
                securePolicy = SecureFlagPolicy.SecureOn,
                shouldDismissOnBackPress = true,
            )
        } else {
            ModalBottomSheetDefaults.properties
        },
    ) {
        // When the close button is hidden, the sheet can still be dismissed through the normal
        // ModalBottomSheet paths, which call onDismissRequest.
        if (showCloseButton) {
            CloseIconButton(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(
                        top = Dimens.Dp8,
                        end = Dimens.Dp8,
                    ),
                onClick = SheetHideAction(
                    scope = scope,
                    sheetState = sheetState,
                    onHidden = onDismissRequest,
                ),
            )
        }
        content()
        // A fixed gap is always appended below the caller's content.
        Spacer(
            modifier = Modifier
                .height(Dimens.Dp35),
        )
    }
}

@Composable
fun StepsList(steps: List<AnnotatedString>, testTag: String) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.Dp14),
    ) {
        // Step numbers are 1-based, and isLast is true only for the final entry, so every step but
        // the last draws a divider; an empty list renders an empty Column.
        steps.forEachIndexed { index, step ->
            StepRow(
                stepIndex = index + 1,
                step = step,
                isLast = index == steps.lastIndex,
                testTag = testTag,
            )
        }
    }
}

@Composable
fun StepRow(stepIndex: Int, step: AnnotatedString, isLast: Boolean, testTag: String) {
    // Measured height of the step message; the divider line below the number follows it.
    var height by remember { mutableFloatStateOf(0f) }
    // The color is read here because MaterialTheme is only available in composition, not inside
    // the Canvas draw lambda.
    val dividerColor = MaterialTheme.colorScheme.outlineVariant

    Row(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            StepNumber(
                index = stepIndex.toString(),
                modifier = Modifier.testTag("${testTag}fix_bottom_sheet_step_$stepIndex"),
            )

            if (!isLast) {
                // The line starts at the canvas top and ends at the measured text height minus
                // Dp10, e.g. a 120px message at density 3 gives a 90px line; it is drawn outside
                // the canvas's own wrapped size.
                Canvas(
                    modifier = Modifier
                        .wrapContentHeight()
                        .testTag("${testTag}fix_bottom_sheet_step_${stepIndex}_divider"),
                ) {
                    drawLine(
                        color = dividerColor,
                        start = Offset(x = 0f, y = 0f),
                        end = Offset(x = 0f, y = height - Dimens.Dp10.toPx()),
                        strokeWidth = Dimens.Dp2.toPx(),
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(Dimens.Dp18))

        Text(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    height = coordinates.size.height.toFloat()
                }
                .testTag("${testTag}fix_bottom_sheet_step_${stepIndex}_msg"),
            text = step,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
fun StepCard(item: ActionItemState, modifier: Modifier = Modifier) {
    // Passing onClick makes the whole card clickable through Surface; a null item test tag becomes
    // an empty string.
    Surface(
        onClick = item.onClick,
        modifier = modifier
            .fillMaxWidth()
            .testTag(item.testTag.orEmpty()),
        content = { ActionItemContent(item) },
    )
}

/**
 * The start and end arguments shrink the Dimens.Dp40Alt inset rather than add to it, e.g. start =
 * 8.dp leaves Dp40Alt minus 8dp; with the defaults both sides get the full Dp40Alt.
 */
fun Modifier.bottomSheetHorizontalPadding(start: Dp = 0.dp, end: Dp = 0.dp): Modifier {
    return this
        .padding(
            start = Dimens.Dp40Alt - start,
            end = Dimens.Dp40Alt - end,
        )
}

/**
 * Step number in a filled circle, drawn at the start of each step row.
 */
@Composable
fun StepNumber(index: String, modifier: Modifier = Modifier) {
    // The circle has the fixed size Dimens.stepNumberSize whatever the length of the label, and
    // the label is centered in it.
    Box(
        modifier = modifier
            .size(Dimens.stepNumberSize)
            .background(MaterialTheme.colorScheme.primary, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = index,
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
