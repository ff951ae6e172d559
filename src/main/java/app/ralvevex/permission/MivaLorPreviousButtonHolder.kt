/*
 * Stores the result of c1.a_2 for the previous content under a fixed key.
 */
package app.ralvevex.permission

object MivaLorPreviousButtonHolder {
    @JvmField
    val previousButtonContent = c1.a_2(false, 667607461, MivaLorPreviousButtonContent)
}
