/*
 * Picks a long from account settings: ScanScheduler.s when the account is not activated, otherwise
 * 0.
 */
package app.feature2

import account2.AccountSettings
import com.peltara.plugin.security.internal.ScanScheduler

object ScanIntervalSelector : (AccountSettings) -> Long {
    override fun invoke(accountSettings: AccountSettings): Long {
        return if (!accountSettings.activated()) {
            ScanScheduler.s
        } else {
            0
        }
    }
}
