/*
 * Wraps ThreatsScreenContent in a full-screen Material 3 Surface painted with the app's surface
 * colour. The view model and activity are passed through unchanged.
 */
package com.att.mobilesecurity.compose.idpassword.threats

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import common.surfaceColor
import app.idpassword.threats.IdPasswordThreatsScreenViewModel

@Composable
fun ThreatsScreenContent2(
    idPasswordThreatsScreenViewModel: IdPasswordThreatsScreenViewModel,
    idPasswordThreatsActivity: IdPasswordThreatsActivity
) {
    // fillMaxSize makes the background cover the whole window even when the content inside is
    // shorter.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.surfaceColor
    ) {
        ThreatsScreenContent(
            idPasswordThreatsScreenViewModel,
            idPasswordThreatsActivity
        )
    }
}
