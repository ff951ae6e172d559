package app.masterkey.changepassword

import androidx.compose.material3.t4_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui2.UpIconButton

class BackButtonContent(private val onBackState: State<() -> Unit>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        return UpIconButton(
            onClick = { onBackState.value() },
            modifier = Modifier.testTag("ChangeMasterPasswordBackButton"),
            color = t4_2.a().b()
        )
    }
}
