/*
 * A function object that maps every list item to null.
 */
package app.calllog4

object NullItemKeySelector : (Any) -> Any? {
    override fun invoke(listItem: Any): Any? = null
}
