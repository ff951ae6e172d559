/*
 * A predicate over a nullable ServiceAccount that returns true for every input, null included.
 */
package app.provisioning2

import app.billing2.ServiceAccount

object AlwaysTrueFunc : (ServiceAccount?) -> Boolean {
    override fun invoke(p1: ServiceAccount?): Boolean {
        return true
    }
}
