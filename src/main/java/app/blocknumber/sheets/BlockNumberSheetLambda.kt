package app.blocknumber.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import preview.PreviewSurface

val BlockNumberSheetLambda: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Preview content: the sheet starts visible and both callbacks do nothing, so no real
        // handlers are needed.
        BlockNumberBottomSheetContent(
            PreviewSurface.instance,
            BlockNumberState(isSheetVisible = true),
            { },
            { }
        )
    }
}
