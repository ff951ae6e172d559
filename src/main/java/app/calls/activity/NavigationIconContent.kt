/*
 * Top-bar navigation icon: an up button that runs the given click callback.
 */
package app.calls.activity

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

@Composable
fun NavigationIconContent(onUpClick: () -> Unit) {
    UpIconButton(onClick = onUpClick)
}
