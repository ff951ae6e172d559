/*
 * Groups monitored PII items by category, each group a map from a string key to an item, together
 * with per-category usage limits, as Gson reads them from one JSON object. The emails map is typed
 * to EmailItem and the other eight to OtherPiiItem, which tells Gson which concrete PiiItem class
 * to build. toMergedMap flattens the nine item maps into one map for lookup by key and leaves
 * piiLimits out.
 */
package app.breach5

import app.breach5.PiiItem.EmailItem
import app.breach5.PiiItem.OtherPiiItem
import com.google.gson.annotations.SerializedName

/**
 * Limited PII items organized by type
 */
data class LimitedItems(
    @field:SerializedName("emails")
    val emails: Map<String, EmailItem> = emptyMap(),
    @field:SerializedName("phone")
    val phone: Map<String, OtherPiiItem> = emptyMap(),
    @field:SerializedName("ssn")
    val ssn: Map<String, OtherPiiItem> = emptyMap(),
    @field:SerializedName("cc_number")
    val ccNumber: Map<String, OtherPiiItem> = emptyMap(),
    @field:SerializedName("passport_number")
    val passportNumber: Map<String, OtherPiiItem> = emptyMap(),
    @field:SerializedName("bank_number")
    val bankNumber: Map<String, OtherPiiItem> = emptyMap(),
    @field:SerializedName("drivers_license")
    val driversLicense: Map<String, OtherPiiItem> = emptyMap(),
    @field:SerializedName("username")
    val username: Map<String, OtherPiiItem> = emptyMap(),
    @field:SerializedName("health_insurance_id")
    val healthInsuranceId: Map<String, OtherPiiItem> = emptyMap(),
    @field:SerializedName("pii_limits")
    val piiLimits: PiiLimits = PiiLimits()
) {
    /**
     * Joins the maps left to right with Map plus, so a key found in two maps keeps the value from
     * the later one. For example, a key present in both phone and username ends up mapped to the
     * username item. If all nine maps are empty, the result is empty.
     */
    fun toMergedMap(): Map<String, PiiItem> =
            emails +
                    phone +
                    ssn +
                    ccNumber +
                    passportNumber +
                    bankNumber +
                    driversLicense +
                    username +
                    healthInsuranceId

    /**
     * Checks the nine item maps and piiLimits by content, taking the place of the equals the data
     * class would generate.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LimitedItems) return false

        if (emails != other.emails) return false
        if (phone != other.phone) return false
        if (ssn != other.ssn) return false
        if (ccNumber != other.ccNumber) return false
        if (passportNumber != other.passportNumber) return false
        if (bankNumber != other.bankNumber) return false
        if (driversLicense != other.driversLicense) return false
        if (username != other.username) return false
        if (healthInsuranceId != other.healthInsuranceId) return false
        if (piiLimits != other.piiLimits) return false

        return true
    }

    /**
     * Uses the same ten properties as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = emails.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + ssn.hashCode()
        result = 31 * result + ccNumber.hashCode()
        result = 31 * result + passportNumber.hashCode()
        result = 31 * result + bankNumber.hashCode()
        result = 31 * result + driversLicense.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + healthInsuranceId.hashCode()
        result = 31 * result + piiLimits.hashCode()
        return result
    }
}
