/*
 * Sorts the position pairs by their second value and emits the result to the insight fragment's
 * positionsFlow. The sort is stable, so ties keep their input order, and updateData suspends while
 * emitting.
 */
package app.dashboard.cardactions

import com.att.mobilesecurity.ui.dashboard.pagercards.InsightCardFragment

class InsightCardUpdateCoroutine(
    private val fragment: InsightCardFragment,
    private val positions: List<Pair<Int, Int>>,
) {
    suspend fun updateData() {
        val sortedPositions = positions.sortedWith(
            Comparator { a, b -> compareValues(a.second, b.second) })
        fragment.positionsFlow.emit(sortedPositions)
    }
}
