/*
 * Predicate that reports whether the given account settings are activated.
 */
package app.dashboard3

import account2.AccountSettings

object ItemDataMapper : (AccountSettings) -> Boolean {
    override fun invoke(p1: AccountSettings): Boolean {
        return p1.activated()
    }
}
