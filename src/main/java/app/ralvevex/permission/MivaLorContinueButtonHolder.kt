/*
 * Stores the result of c1.a_2 for the continue content under a fixed key.
 */
package app.ralvevex.permission

object MivaLorContinueButtonHolder {
    @JvmField
    val continueButtonContent = c1.a_2(false, -1452416787, MivaLorContinueButtonContent)
}
