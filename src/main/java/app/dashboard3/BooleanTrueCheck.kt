/*
 * Predicate that maps a nullable Boolean to true only for true.
 */
package app.dashboard3

object BooleanTrueCheck : Function1<Boolean?, Boolean> {
    override fun invoke(p1: Boolean?): Boolean {
        return p1 == true
    }
}
