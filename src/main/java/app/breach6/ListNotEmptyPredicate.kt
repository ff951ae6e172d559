/*
 * Returns true when a list has at least one element, false when it is empty.
 */
package app.breach6

object ListNotEmptyPredicate : Function1<List<*>, Boolean> {
    override fun invoke(breaches: List<*>): Boolean {
        return breaches.isNotEmpty() }

}
