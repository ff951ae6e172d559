/*
 * Rewrites each call log item's name and details. Text that the phone number interactor accepts as
 * a valid number is replaced by its formatted form, and any other text is kept.
 */
package calllog2

import hiya.calls.model.CallLogItem2

class CallNameNormalizer(private val repository: CallLogStateRepository) : (List<CallLogItem2>) -> List<CallLogItem2> {
    override fun invoke(list: List<CallLogItem2>): List<CallLogItem2> {
        return list.map {
            it.copy(
                name = it.name.orEmpty().run {
                    // A null name is checked and kept as an empty string.
                    if (repository.phoneNumberInteractor.isValidNumber(this)) {
                        repository.phoneNumberInteractor.getFormattedNumber(this, true)
                    } else {
                        this
                    }
                },
                details = it.details.orEmpty().run {
                    // Details get the same check and formatting as the name, independently of it.
                    if (repository.phoneNumberInteractor.isValidNumber(this)) {
                        repository.phoneNumberInteractor.getFormattedNumber(this, true)
                    } else {
                        this
                    }
                }
            )
        }
    }
}
