/*
 * Converts cached allow-list rows into AllowNumber2 values, one per row and in the same order,
 * copying each row's country code, national part, private number hash and label into a new
 * HiyaPhoneNumber.
 */
package calllog2

import app.calls.model.AllowNumberEntity
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import hiya.calls.model.AllowNumber2

object AllowListEntityMapper : (List<AllowNumberEntity>) -> List<AllowNumber2> {
    override fun invoke(list: List<AllowNumberEntity>): List<AllowNumber2> =
        list.map {
            AllowNumber2(
                HiyaPhoneNumber(
                    countryCode = it.phone.countryCode,
                    national = it.phone.national,
                    privateNumberHash = it.phone.privateNumberHash
                ),
                label = it.label
            )
        }
}
