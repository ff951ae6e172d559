/*
 * Counts the entries with and without appInfo in a before-cutoff list and in an after-cutoff list.
 */
package dailycheckin

import app.threats.IxveTecInfo

internal object CountPartitioner : Function2<List<IxveTecInfo>, List<IxveTecInfo>, Pair<Pair<Int, Int>, Pair<Int, Int>>> {

    override fun invoke(threesBeforeCutoff: List<IxveTecInfo>, threesAfterCutoff: List<IxveTecInfo>): Pair<Pair<Int, Int>, Pair<Int, Int>> {
        val first = threesBeforeCutoff.filter { it.appInfo != null }.size
        val second = threesBeforeCutoff.filter { it.appInfo == null }.size

        val third = threesAfterCutoff.filter { it.appInfo != null }.size
        val fourth = threesAfterCutoff.filter { it.appInfo == null }.size

        // After-cutoff counts come first in each inner pair: before [app, null] and after [app,
        // app, null] give ((2, 1), (1, 1)).
        return Pair(Pair(third, first), Pair(fourth, second))
    }
}
