/*
 * Turns cached block rows into BlockNumber2 values, one per row and in order, copying the three
 * phone fields and the label. The repository applies it when it reads the block list from the
 * cache.
 */
package calllog2

import app.calls.model.BlockNumberEntity
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import hiya.calls.model.BlockNumber2

object AllowListEntryMapper : (List<BlockNumberEntity>) -> List<BlockNumber2> {
    override fun invoke(list: List<BlockNumberEntity>) = list.map {
        BlockNumber2(
            phone = HiyaPhoneNumber(
                countryCode = it.phone.countryCode,
                national = it.phone.national,
                privateNumberHash = it.phone.privateNumberHash
            ),
            label = it.label
        )
    }.toList()
}
