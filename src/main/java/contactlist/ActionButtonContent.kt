package contactlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.UpIconButton

/**
 * Button content that forwards clicks to [onClick].
 */
fun ActionButtonContent(onClick: () -> Unit): @Composable () -> Unit = {
    val click = remember(onClick) { { onClick() } }
    UpIconButton(onClick = click)
}
