/*
 * Sorts the calls with CallDateComparator and keeps at most the first three.
 */
package app.calls.dashboard

object FirstThreeMapper : (List<Call>) -> List<Call> {
    override fun invoke(calls: List<Call>): List<Call> =
        calls.sortedWith(CallDateComparator()).take(3)
}
