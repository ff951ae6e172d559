/*
 * A predicate that accepts only a non-null true; null and false are both rejected.
 */
package app.vpn

/**
 * True Filter
 */
object TrueFilter : (Boolean?) -> Boolean {
    override fun invoke(b: Boolean?): Boolean = b == true
}
