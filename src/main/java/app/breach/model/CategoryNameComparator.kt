/*
 * Compares via delegate, breaking ties by feed description; delegate must be set before the first
 * comparison.
 */
package app.breach.model

import java.util.Comparator

class CategoryNameComparator<T>: Comparator<T> {
    lateinit var delegate: Comparator<T>

    override fun compare(o1: T, o2: T): Int {
        val comparison = delegate.compare(o1, o2)
        if(comparison != 0) {
            return comparison
        }

        // Ties require BreachNewsFeed elements; others throw ClassCastException.
        o1 as BreachNewsFeed
        o2 as BreachNewsFeed

        return compareValues(o1.description, o2.description)
    }
}
