/*
 * Builds the header state from a stream's list of selected numbers, with separate cases for zero,
 * one, and many.
 */
package app.blocknumber.calllog

import app.obsanex.SelectedNumber

class HeaderStateMapper(private val contacts: List<SelectedNumber>) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (val selectedNumbers = p1 as List<*>) {
            // The comparison is by list equality, so any empty list lands here with a count of
            // zero.
            emptyList<Any>() -> CallsBlockingInteractor.HeaderState(numberOfSelectedNumbers = 0)
            else -> when {
                // For two or more numbers, the count comes from the constructor's contacts, not
                // from the emitted list, so the two counts can differ. Exactly one element, such
                // as "555", gives a count of 1 and that number.
                selectedNumbers.size != 1 -> CallsBlockingInteractor.HeaderState(numberOfSelectedNumbers = contacts.size)
                else -> CallsBlockingInteractor.HeaderState(numberOfSelectedNumbers = 1, selectedPhoneNumber = selectedNumbers[0] as String)
            }
        }
    }
}
