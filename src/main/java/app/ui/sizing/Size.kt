package app.ui.sizing

/** A pair of width/height for a given item. */
data class Size(
    val width: Dimension,
    val height: Dimension,
) {
    companion object {
        /**
         * Exposed as a static field to Java callers; both sides are undefined.
         */
        @JvmField
        val ORIGINAL: Size = run {
            val undefined = Dimension.Undefined.UNDEFINED
            Size(undefined, undefined)
        }
    }
}
