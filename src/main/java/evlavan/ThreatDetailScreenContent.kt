/*
 * Packages a threat detail screen's arguments into a composable lambda, so that the screen can
 * later be called with the same inputs through a Composer.
 */
package evlavan

import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import outcome.Outcome
import recompose.RecomposeFlags
import threatmodel.ThreatDetail
import threatmodel.ThreatItem

class ThreatDetailScreenContent(
    private val onItemClick: Function1<ThreatItem, Unit>,
    private val banner: Outcome<Unit, ThreatDetail>,
    private val item: ThreatItem,
    private val title: String,
    private val onDismiss: Function0<Unit>,
    private val onPrimary: Function0<Unit>,
    private val onSecondary: Function0<Unit>,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit>{

    override operator fun invoke(composer: Composer, changed: Int): Unit {
        // The stored flags get their lowest bit set before passing through updateChangedFlags; for
        // example, stored 4 becomes 5.
        ThreatDetailScreenKt.ThreatDetailScreen(
            onItemClick,
            banner,
            item,
            title,
            onDismiss,
            onPrimary,
            onSecondary,
            composer,
            RecomposeFlags.updateChangedFlags(changedFlags or 1),
        )
    }
}
