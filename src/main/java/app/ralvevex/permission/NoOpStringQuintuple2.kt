/*
 * A five-string callback matching the tracking signature whose body is empty.
 */
package app.ralvevex.permission

object NoOpStringQuintuple2 : (String?, String?, String, String, String?) -> Unit {
    override fun invoke(a: String?, b: String?, c: String, d: String, e: String?) { }
}
