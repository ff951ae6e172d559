/*
 * Holds a phone number and optional label for a block entry; prints as HiyaBlockNumber.
 */
package hiya.calls.model

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber

data class BlockNumber2(
    val phone: HiyaPhoneNumber,
    val label: String?,
) {
    override fun toString(): String = "HiyaBlockNumber(" +
        "phone=$phone, " +
        "label=$label)"
}
