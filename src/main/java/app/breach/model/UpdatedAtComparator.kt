/*
 * Orders feeds by updatedAt through a delegate that must be set first.
 */
package app.breach.model

import java.time.Instant
import java.util.Comparator

class UpdatedAtComparator<T> : Comparator<T> {
    lateinit var delegate: Comparator<in Instant?>

    override fun compare(o1: T, o2: T): Int {
        o1 as BreachNewsFeed
        o2 as BreachNewsFeed

        // Swapped arguments reverse the delegate: natural order puts newest first.
        return delegate.compare(o2.updatedAt, o1.updatedAt)
    }
}
