/*
 * Fills a lazy list with one item per flagged URL. Each item emits a Dimens.Dp18 spacer only
 * before the first row, then FlaggedUrlRow for that URL, then a Dimens.Dp6Alt spacer after every
 * row, so the list gets extra space at the top and between rows.
 */
package app.safebrowsing

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui2.Dimens

class LazyColumnBuilder(private val flaggedUrls: List<String>) : kotlin.jvm.functions.Function1<androidx.compose.foundation.lazy.LazyListScope, kotlin.Unit> {
    override fun invoke(scope: LazyListScope) {
        val flaggedUrls = this.flaggedUrls

        scope.items(
            count = flaggedUrls.size,
            key = null,
            contentType = { index: Int ->
                flaggedUrls[index]
                null
            },
            itemContent = c1.a_2(true, -1091073711, { itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int ->
                // Work out which arguments changed since the last composition
                var flags = if ((changed and 0xe) == 0) {
                    (if (composer.H(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x70) == 0) {
                    flags = flags or if (composer.c(index)) 32 else 16
                }

                // With changed = 0 and both checks false, flags = 2 or 16 = 18, which never equals
                // 146, so the row is drawn.
                if ((flags and 0x2db) == 146 && composer.h()) {
                    composer.B()
                } else {
                    val url = flaggedUrls[index]
                    val rowFlags = (flags and 0x70) or (flags and 0xe)
                    val firstItem = index == 0

                    composer.t(1611145904)
                    if (firstItem) {
                        val modifier = Modifier
                        val spacerModifier = modifier.height(Dimens.Dp18)
                        g0.o0_2.a(spacerModifier, composer)
                    }
                    composer.G()

                    // Only the 0x70 bits of flags reach the second argument; for example flags 18
                    // gives 16.
                    app.safebrowsing.FlaggedUrlRow(index, (rowFlags and 0x70) or ((rowFlags shr 6) and 0xe), composer, url)

                    val modifier = Modifier
                    val spacerModifier = modifier.height(Dimens.Dp6Alt)
                    g0.o0_2.a(spacerModifier, composer)
                }
            })
        )
    }
}
