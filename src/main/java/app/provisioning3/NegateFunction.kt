/*
 * Inverts a boolean, so that true becomes false and false becomes true.
 */
package app.provisioning3

import kotlin.jvm.functions.Function1

object NegateFunction : Function1<Boolean, Boolean> {

    override fun invoke(p1: Boolean) = !p1
}
