/*
 * Holds one integer constant, which @JvmField exposes to Java as a plain static field.
 */
package app.limits

object Limits {
    @JvmField
    val MAX_COUNT = 9
}
