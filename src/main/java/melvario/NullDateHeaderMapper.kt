/*
 * Returns null for every input, whatever value it is given.
 */
package melvario

object NullDateHeaderMapper : (Any?) -> Int? {
    override fun invoke(date: Any?) = null
}
