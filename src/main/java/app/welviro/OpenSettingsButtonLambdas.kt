/*
 * Holds one shared c1.a_2 built around OpenSettingsButtonLambda.INSTANCE.
 */
package app.welviro

object OpenSettingsButtonLambdas {
    val openSettingsButton: c1.a_2 = c1.a_2(
        false,
        544834903,
        OpenSettingsButtonLambda.INSTANCE
    )
}
