/*
 * Tests account settings: true only when the account is paid and activated() is exactly true, so a
 * null counts as false.
 */
package telteno.activation

import account2.AccountSettings

object AccountPremiumPredicate : Function1<AccountSettings, Boolean> {
    override fun invoke(p: AccountSettings): Boolean =
        p.isPaid && p.activated() == true
}
