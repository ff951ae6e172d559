package app.safebrowsing

import androidx.compose.runtime.Composer

/** Recomposes a single flagged URL row with the stored arguments. */
class ListItemTextContent(private val flaggedUrl: String, private val index: Int, private val changed: Int) : kotlin.jvm.functions.Function2<Composer, Int, kotlin.Unit> {
    override fun invoke(composer: Composer, ignored: Int) {
        // Bit 0 is forced on before S is applied, so changed 4 becomes 5.
        val updatedChanged = y30.c_2.S(changed or 1)
        app.safebrowsing.FlaggedUrlRow(index, updatedChanged, composer, flaggedUrl)
    }
}
