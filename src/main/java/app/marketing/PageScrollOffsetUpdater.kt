package app.marketing

import app.effects.MutableStateHolder
import app.layout.DimensionDefaults

private class PageScrollOffsetUpdater(private val scrollState: MutableStateHolder) :
    (DimensionDefaults) -> Unit {
    /**
     * This works like PageScrollOffsetUpdate: each offset overwrites the held state as an Int.
     */
    override fun invoke(offset: DimensionDefaults) {
        // Keeps the lower 32 bits of the packed value
        scrollState.setValue(offset.packedValue().toInt())
    }
}
