/*
 * Combines two boolean flags, giving true only when both are true.
 */
package app.feature2

object BooleanAndCombiner : (Boolean, Boolean) -> Boolean {
    override fun invoke(first: Boolean, second: Boolean): Boolean = first && second
}
