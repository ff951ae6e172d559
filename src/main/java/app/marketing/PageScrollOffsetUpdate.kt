package app.marketing

import app.effects.MutableStateHolder
import app.layout.DimensionDefaults

/**
 * Each offset callback replaces the value held in scrollState with an Int.
 */
private class PageScrollOffsetUpdate(private val scrollState: MutableStateHolder) : (DimensionDefaults) -> Unit {
    override fun invoke(offset: DimensionDefaults) {
        // Keeps the lower 32 bits of the packed value
        scrollState.setValue(offset.packedValue().toInt())
    }
}
