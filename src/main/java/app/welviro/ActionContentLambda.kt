/*
 * Composable that renders SmsPermissionSheetBody, passing onAction through unchanged.
 */
package app.welviro

import androidx.compose.runtime.Composable

@Composable
fun ActionContentLambda(onAction: () -> Unit) {
    SmsPermissionSheetBody(onAction)
}
