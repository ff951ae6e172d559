/*
 * Renders an UpIconButton that calls the given onClick and passes no other arguments.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

@Composable
fun ActionButtonComposable(
    onClick: () -> Unit,
) {
    UpIconButton(
        onClick = onClick
    )
}
