/*
 * Draws an icon button that reports the ScanningState action to the caller's onAction callback.
 */
package com.att.mobilesecurity.ui.devicescan

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

@Composable
fun DeviceScanButtonContent(
    onAction: (DeviceScan1.Action) -> Unit
) {
    UpIconButton(
        onClick = {
            onAction(DeviceScan1.Action.ScanningState)
        })
}
