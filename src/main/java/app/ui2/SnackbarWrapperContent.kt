package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import recompose.ChangedFlags

/**
 * Restart block for Snackbar. It ignores the incoming flags, sets bit 0 of the stored changed and
 * keeps the defaults mask as it is.
 */
class SnackbarWrapperContent(
    val data: ErrorSnackbarData,
    val modifier: Modifier?,
    val changed: Int,
    val flags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        val updatedChanged = ChangedFlags.update(changed or 1)
        SnackbarComposables.Snackbar(data, modifier, composer, updatedChanged, this.flags)
    }
}
