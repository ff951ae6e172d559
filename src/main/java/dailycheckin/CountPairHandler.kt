package dailycheckin

/**
 * Combiner for the two SMS counts: it ignores both and returns Unit.
 */
internal class CountPairHandler(private val collector: ActivityCountsProvider) : Function2<Int?, Int?, Unit> {
    override fun invoke(p1: Int?, p2: Int?) {
        // Only joins both counts; each was already written into the attribute map.
    }
}
