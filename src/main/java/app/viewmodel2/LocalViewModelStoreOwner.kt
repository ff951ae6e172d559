package app.viewmodel2

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import app.effects.compositionLocalOf

object ViewModelStoreOwnerLocals {
    /**
     * Exposed as a static field for Java callers.
     */
    @JvmField
    val LocalViewModelStoreOwner = compositionLocalOf<ViewModelStoreOwner?> { null }

    /**
     * Returns the [ViewModelStoreOwner] provided to the composition, or else the one attached to
     * the current view.
     */
    @JvmStatic
    fun currentViewModelStoreOwner(composer: Composer): ViewModelStoreOwner? {
        composer.t(-584162872)
        // A provided owner wins. Otherwise the view tree is searched, and the result is null if
        // neither has one.
        val owner = composer.consume(LocalViewModelStoreOwner)
            ?: composer.consume(LocalView).findViewTreeViewModelStoreOwner()
        composer.G()
        return owner
    }
}
