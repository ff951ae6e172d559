/*
 * A function object that returns the element count of any list.
 */
package app.calls.dashboard

object ListSizeSelector : (List<*>) -> Int {
    override fun invoke(list: List<*>) = list.size
}
