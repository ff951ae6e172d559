package app.animation

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.TextStyle

// The theme's text styles of StyleHelpers and FormatHelpers in the form composables call them.

@Composable
fun getBodyTextStyle(): TextStyle = StyleHelpers.getBodyTextStyle(MaterialTheme, currentComposer)

@Composable
fun getHeadlineTextStyle(): TextStyle = FormatHelpers.getHeadlineTextStyle(MaterialTheme, currentComposer)
