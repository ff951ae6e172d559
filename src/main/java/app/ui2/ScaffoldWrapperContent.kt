/*
 * Wraps a call to AppBarComposables.AppTopBar as a two-argument composable function. It replays
 * the captured insets, colours, shapes, modifier, both bars and content.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.aa_2
import androidx.compose.material3.da_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import recompose.ChangedFlags

class ScaffoldWrapperContent(
    val changed: Int,
    val flags: Int,
    val windowInsets: WindowInsets,
    val colors: aa_2,
    val shapes: da_2,
    val modifier: Modifier?,
    val topBar: Function2<Composer, Int, Unit>,
    val bottomBar: Function2<Composer, Int, Unit>,
    val content: Function3<RowScope, Composer, Int, Unit>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // The invoke flags argument is unused; the captured changed value gets bit 1 set and goes
        // through ChangedFlags.update, and the captured flags are passed unchanged.
        AppBarComposables.AppTopBar(
            ChangedFlags.update(changed or 1),
            this.flags,
            windowInsets,
            colors,
            shapes,
            composer,
            modifier,
            topBar,
            bottomBar,
            content
        )
    }
}
