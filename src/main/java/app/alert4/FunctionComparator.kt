/*
 * Wraps a (T, T) -> Int function so it can be used as a Comparator.
 */
package app.alert4

class FunctionComparator<T>(private val function: (T, T) -> Int) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = function(o1, o2)
}
