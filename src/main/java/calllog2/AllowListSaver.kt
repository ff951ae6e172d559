/*
 * Stores an allow list that arrives inside a CyveRoResult as the cached allow rows, then passes
 * the same result on, so it can sit in an Observable map step.
 */
package calllog2

import app.calls.model.AllowNumberEntity
import app.calls.model.PhoneNumber
import hiya.calls.model.AllowNumber2
import cyvero.CyveRoResult

class AllowListSaver(private val repository: HiyaCallRepository) :
    (CyveRoResult<List<AllowNumber2>>) -> CyveRoResult<List<AllowNumber2>> {

    override fun invoke(result: CyveRoResult<List<AllowNumber2>>): CyveRoResult<List<AllowNumber2>> {
        result.result.orEmpty().apply {
            with(repository.callsDao) {
                // Stale rows are removed before the new rows are written; a null or empty payload
                // still runs this step and then replaces with an empty list.
                removeStale()
                map {
                    // Every new row gets id 0, and null phone parts are stored as empty strings.
                    AllowNumberEntity(
                        id = 0,
                        phone = PhoneNumber(
                            countryCode = it.phone.countryCode.orEmpty(),
                            national = it.phone.national.orEmpty(),
                            privateNumberHash = it.phone.privateNumberHash.orEmpty()
                        ),
                        label = it.label
                    )
                }.apply {
                    // The mapped rows are copied into an ArrayList before they are handed to
                    // replaceAll.
                    replaceAll(ArrayList(this))
                }
            }
        }

        // The incoming result, including any error, is returned rather than the stored rows.
        return result
    }
}
