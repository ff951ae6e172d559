/*
 * A composable that passes every parameter unchanged, under the same names, to BottomSheetButtons,
 * so it adds no behaviour of its own. The visibility flag, sheet state, coroutine scope,
 * callbacks, modifier and test tag all go straight through, and any change in behaviour belongs in
 * BottomSheetButtons.
 */
package app.masterkey.login

import analytics.views.AnalyticsEvent
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

@Composable
fun ContinueWithoutMasterKeyButtonLayout(
    visible: Boolean,
    onContinue: () -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    onSheetResult: (Boolean) -> Unit,
    onCancel: () -> Unit,
    onAction: (AnalyticsEvent, Boolean) -> Unit,
    modifier: Modifier,
    testTag: String
) =
    BottomSheetButtons(
        visible = visible,
        onContinue = onContinue,
        scope = scope,
        sheetState = sheetState,
        onSheetResult = onSheetResult,
        onCancel = onCancel,
        onAction = onAction,
        modifier = modifier,
        testTag = testTag
    )
