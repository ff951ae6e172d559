/*
 * One block list entry: display texts and its phone numbers.
 */
package blocklist

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber

data class BlockListItem(
    val title: String,
    val subTitle: String,
    val info: String,
    val numbers: List<HiyaPhoneNumber>
)
