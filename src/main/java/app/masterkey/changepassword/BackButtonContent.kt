/*
 * A composable lambda that draws the change-password up button, tagged for tests and tinted with
 * the theme's surface color.
 */
package app.masterkey.changepassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui2.UpIconButton
import androidx.compose.material3.MaterialTheme

class BackButtonContent(private val onBackState: State<() -> Unit>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        return UpIconButton(
            onClick = { onBackState.value() },
            modifier = Modifier.testTag("ChangeMasterPasswordBackButton"),
            color = MaterialTheme.colorScheme.surface
        )
    }
}
