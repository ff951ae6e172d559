/*
 * Top-level composable that shows the block number sheet content inside a column, with a
 * visible-sheet state, the preview surface and no-op callbacks.
 */
package app.blocknumber.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import preview.PreviewSurface

val BlockNumberSheetLambda: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.d,
        horizontalAlignment = Alignment.n
    ) {
        // Both callbacks are empty, so interacting with this sheet changes nothing.
        BlockNumberBottomSheetContent(
            PreviewSurface.instance,
            BlockNumberState(isSheetVisible = true),
            { },
            { }
        )
    }
}
