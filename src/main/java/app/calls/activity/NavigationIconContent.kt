package app.calls.activity

import androidx.compose.runtime.Composable
import app.ui2.NavigateUpButton

@Composable
fun NavigationIconContent(onUpClick: () -> Unit) {
    // The callback is passed straight through.
    NavigateUpButton(onClick = onUpClick)
}
