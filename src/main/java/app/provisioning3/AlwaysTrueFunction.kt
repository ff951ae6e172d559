/*
 * Predicate that accepts every service account, returning true without reading it.
 */
package app.provisioning3

import app.billing2.ServiceAccount
import kotlin.jvm.functions.Function1

object AlwaysTrueFunction : Function1<ServiceAccount, Boolean> {

    override fun invoke(pass: ServiceAccount) = true
}
