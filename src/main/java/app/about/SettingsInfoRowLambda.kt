/*
 * Holds the arguments for one SettingsInfoRow call and replays that call with a given composer
 * when invoked, so the row can be drawn again later.
 */
package app.about

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

class SettingsInfoRowLambda(
    val modifier: Modifier,
    val text: String,
    val extraIcon: Int?,
    val changed: Int,
    val changed1: Int,
) : Function2<Composer?, Int?, Unit?> {
    /**
     * The changed argument passed in is ignored; the stored flags are used instead, with bit 1
     * forced on and passed through updateChangedFlags.
     */
    override fun invoke(composer: Composer?, changed: Int?) {
        SettingsInfoRow(
            modifier = this.modifier,
            text = this.text,
            extraIcon = this.extraIcon,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1),
            changed1 = this.changed1
        )
    }
}
