/*
 * Holds the arguments for one RecoveryKeyDescription call and replays that call with a given
 * composer when invoked, so the description can be drawn again later.
 */
package app.recoverykey

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

class RecoveryScreenContentLambda(
    val modifier: Modifier,
    val descriptionRes: Int,
    val changedFlags: Int,
    val previousStateFlag: Int,
) : Function2<Composer?, Int?, Unit?> {
    /**
     * The incoming changed value is ignored; the stored flags get bit 1 forced on and go through
     * updateChangedFlags, while previousStateFlag passes unchanged.
     */
    override fun invoke(composer: Composer?, changed: Int?) {
        RecoveryKeyDescription(
            descriptionRes = descriptionRes,
            changedFlags = updateChangedFlags(changedFlags or 1),
            previousStateFlag = previousStateFlag,
            composer = composer,
            modifier = modifier
        )
    }
}
