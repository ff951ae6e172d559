package app.ui.sizing

/** Resolves a pre-defined fixed [Size]. */
internal data class FixedSizeResolver(
    private val size: Size,
) : SizeResolver {
    /**
     * Every call returns the same instance that was passed in.
     */
    override suspend fun size(): Size = size
}
