/*
 * Places the alert card content in a full-size Material 3 surface with a transparent colour, so
 * the surface adds no background of its own behind the card.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Extracted composable function from AlertCardFragment.
 */
class AlertCardSurface(private val fragment: AlertCardFragment) {
    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Transparent
        ) {
            AlertCardContent(fragment).invoke()
        }
    }
}
