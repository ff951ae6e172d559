package app.keyboard

import alerts.DrawerState
import alerts.KeyboardVisibilityEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

/**
 * Whether the soft keyboard is open, updated on every global layout of the current view while this
 * is in the composition.
 */
@Composable
fun keyboardAsState(): State<DrawerState> {
    val keyboardState = remember { mutableStateOf(DrawerState.Closed) }
    val view = LocalView.current
    DisposableEffect(view, effect = KeyboardVisibilityEffect(view, keyboardState))
    return keyboardState
}
