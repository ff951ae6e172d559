/*
 * Holds the title, description, modifier and continue callback for one RecoveryKeyContinueInfo
 * call, and replays that call with a given composer when invoked.
 */
package app.recoverykey

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

class RecoveryScreenLambda(
    val titleRes: Int,
    val descriptionRes: Int,
    val changedFlags: Int,
    val previousStateFlag: Int,
    val modifier: Modifier,
    val onContinue: () -> Unit,
) : Function2<Composer?, Int?, Unit?> {
    /**
     * As with the description, the changed argument is unused; the stored changedFlags are ORed
     * with 1 and passed through updateChangedFlags, and onContinue is forwarded as given.
     */
    override fun invoke(composer: Composer?, changed: Int?) {
        RecoveryKeyContinueInfo(
            titleRes = titleRes,
            descriptionRes = descriptionRes,
            changedFlags = updateChangedFlags(changedFlags or 1),
            previousStateFlag = previousStateFlag,
            composer = composer,
            modifier = modifier,
            onContinue = onContinue
        )
    }
}
