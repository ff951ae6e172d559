/*
 * A composable that renders only a CenteredBox and passes it no arguments.
 */
package app.masterkey.changepassword

import androidx.compose.runtime.Composable

@Composable
fun ChangeMasterKeyDefaultsRestart() {
    return CenteredBox()
}
