/*
 * Adapts a scaffold-style call to g0_2.a as a two-argument composable function: it replays the
 * captured bars, content, insets, colours and shapes, and reorders the bits of the captured
 * changed value.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.aa_2
import androidx.compose.material3.da_2
import androidx.compose.material3.g0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ScaffoldContent(
    val topBar: Function2<Composer, Int, Unit>,
    val modifier: Modifier,
    val snackbar: Function2<Composer, Int, Unit>,
    val content: Function3<RowScope, Composer, Int, Unit>,
    val windowInsets: WindowInsets,
    val colors: aa_2,
    val shapes: da_2,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // When the masked flags equal 2 and composer.h() is true, composer.B() runs and g0_2.a is
        // not called.
        if ((flags and 0xb) == 2 && composer.h()) {
            composer.B()
        } else {
            // Bits 1-3 and 4-6 of changed swap places, bits 7-21 pass through, and bit 0 and bits
            // above 21 are dropped; for example, 16 becomes 2 and 2 becomes 16.
            g0_2.a(
                (changed shr 3 and 14) or (changed shl 3 and 112) or (changed and 896) or (changed and 7168) or
                        (changed and 57344) or (changed and 458752) or (changed and 3670016),
                0,
                windowInsets,
                colors,
                shapes,
                composer,
                modifier,
                topBar,
                snackbar,
                content
            )
        }
    }
}
