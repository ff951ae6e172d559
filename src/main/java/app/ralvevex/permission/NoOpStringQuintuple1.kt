/*
 * A five-string callback, shaped like the tracking callback, that does nothing.
 */
package app.ralvevex.permission

object NoOpStringQuintuple1 : (String?, String?, String, String, String?) -> Unit {
    override fun invoke(a: String?, b: String?, c: String, d: String, e: String?) { }
}
