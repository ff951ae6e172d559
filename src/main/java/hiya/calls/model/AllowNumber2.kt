/*
 * Holds a phone number and optional label for an allow entry; prints as HiyaAllowNumber.
 */
package hiya.calls.model

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber

data class AllowNumber2(
    val phone: HiyaPhoneNumber,
    val label: String?,
) {
    override fun toString(): String = "HiyaAllowNumber(" +
        "phone=$phone, " +
        "label=$label)"
}
