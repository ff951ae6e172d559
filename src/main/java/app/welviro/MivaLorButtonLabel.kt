/*
 * Draws a button's label text in the theme's buttonLabelStyle; both permission sheets use it.
 */
package app.welviro

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import theme.buttonLabelStyle

@Composable
fun MivaLorButtonLabel(text: String) {
  Text(text = text, style = MaterialTheme.buttonLabelStyle)
}
