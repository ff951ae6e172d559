/*
 * Maps one block response to the name shown to the user. On error it returns an empty string.
 * Otherwise it returns the contact name if not blank, else Private Caller for a private-number
 * hash, else the formatted full number.
 */
package app.blocknumber.calllog

import cyvero.CyveRoResult
import app.obsanex.SelectedNumber

class ContactNameResolver(
    private val item: SelectedNumber,
    private val phoneNumberInteractor: CallsBlockingInteractor
) : (CyveRoResult<*>) -> String {
    override operator fun invoke(result: CyveRoResult<*>) =
        if (result.error == null) {
            item.name.takeUnless { it.isBlank() }
                ?: item.number.takeIf { it.hasPrivateNumberHash() }?.let { "Private Caller" }
                ?: with(phoneNumberInteractor.phoneNumberInteractor) {
                    formatNumber(item.number.getFullNumber(), true)
                }
        } else {
            ""
        }
}
