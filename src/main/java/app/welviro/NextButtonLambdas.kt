/*
 * Holds one shared c1.a_2 built around NextButtonLambda.INSTANCE.
 */
package app.welviro

object NextButtonLambdas {
    val nextButton: c1.a_2 = c1.a_2(
        false,
        -1983883440,
        NextButtonLambda.INSTANCE
    )
}
