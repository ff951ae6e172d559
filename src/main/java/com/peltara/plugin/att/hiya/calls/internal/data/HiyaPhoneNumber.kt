/*
 * Holds a phone number as an optional country code and national part, plus an optional
 * private-number hash. The hash marks the number as private or unknown, and equality ignores the
 * difference between a null hash and an empty one.
 */
package com.peltara.plugin.att.hiya.calls.internal.data

import java.io.Serializable

data class HiyaPhoneNumber(
    val countryCode: String? = null,
    val national: String? = null,
    val privateNumberHash: String? = null
) : Serializable {
    /**
     * Joins the two parts and adds "+" only when the country code has text. For example, "1" and
     * "5551234" give "+15551234", and a null country code gives "5551234".
     */
    fun getFullNumber(): String {
        var number = (countryCode ?: "") + (national ?: "")
        if (!countryCode.isNullOrBlank()) {
            number = "+$number"
        }
        return number
    }

    /**
     * True only when the hash has non-blank text.
     */
    val isPrivateOrUnknown: Boolean
        get() = !privateNumberHash.isNullOrBlank()

    // A missing private number hash is treated the same as an empty one.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HiyaPhoneNumber
        if (countryCode != other.countryCode) return false
        if (national != other.national) return false
        if ((privateNumberHash ?: "") != (other.privateNumberHash ?: "")) return false
        return true
    }

    override fun hashCode(): Int {
        var result = countryCode?.hashCode() ?: 0
        result = 31 * result + (national?.hashCode() ?: 0)
        // Hashes a null hash as "" so that values which are equal under equals also share a hash
        // code.
        result = 31 * result + (privateNumberHash ?: "").hashCode()
        return result
    }
}
