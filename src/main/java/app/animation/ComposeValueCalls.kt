@file:JvmName("ComposeValueCalls")

package app.animation

import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The Compose calls of this package's Java helpers that take a Dp or give a Color: Java cannot call
// those by their mangled names, so they stand here with the size in dp as a Float and the colour as
// its packed Long value.

fun height(modifier: Modifier, dp: Float): Modifier = modifier.height(dp.dp)

@Composable
fun primaryColor(theme: MaterialTheme): Long = theme.colorScheme.primary.value.toLong()

@Composable
fun surfaceColor(theme: MaterialTheme): Long = theme.colorScheme.surface.value.toLong()
