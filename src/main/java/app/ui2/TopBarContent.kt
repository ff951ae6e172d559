/*
 * A (Composer, Int) function object that forwards its stored top-bar arguments and the given
 * composer to CenterAlignedTopAppBar. The integer argument it receives is ignored.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.aa_2
import androidx.compose.material3.da_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import recompose.ChangedFlags

class TopBarContent(val changedBits: Int, val defaultBits: Int, val windowInsets: WindowInsets, val appBarColors: aa_2, val appBarState: da_2, val modifier: Modifier, val navigationIcon: @Composable (() -> Unit), val actions: @Composable (() -> Unit), val titleContent: @Composable (RowScope.() -> Unit)) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, unused: Int) {
        // The lowest bit is set before the value goes through ChangedFlags.update; for example, 4
        // becomes 5. defaultBits is passed on unchanged.
        val changedBits = changedBits or 1
        CenterAlignedTopAppBar(
            ChangedFlags.update(changedBits),
            this.defaultBits,
            windowInsets,
            appBarColors,
            appBarState,
            composer,
            modifier,
            navigationIcon,
            actions,
            titleContent
        )
    }
}
