/*
 * Maps account settings to their isPaid flag. It is stateless, so getInstance returns one shared
 * instance.
 */
package app.scan6

import account2.AccountSettings

class ScanResultUnwrapper : (AccountSettings) -> (
        Boolean
        ) {

    override fun invoke(account: AccountSettings) = account.isPaid

    companion object {
        private val instance = ScanResultUnwrapper()
        fun getInstance(): ScanResultUnwrapper {
            return instance
        }
    }
}
