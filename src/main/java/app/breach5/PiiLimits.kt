/*
 * Holds one optional limit-and-used pair per PII category, read by Gson from the pii_limits object
 * that LimitedItems carries. Every property stays null until the JSON supplies that key, so a
 * category with no entry is null rather than a zero limit. The default PiiLimits() that
 * LimitedItems falls back on has all nine categories null. equals and hashCode treat a missing
 * category as a value of its own.
 */
package app.breach5

import com.google.gson.annotations.SerializedName

data class PiiLimits(
    @field:SerializedName("emails")
    val emails: UsageLimit? = null,
    @field:SerializedName("ssn")
    val ssn: UsageLimit? = null,
    @field:SerializedName("cc_number")
    val ccNumber: UsageLimit? = null,
    @field:SerializedName("phone")
    val phone: UsageLimit? = null,
    @field:SerializedName("passport_number")
    val passportNumber: UsageLimit? = null,
    @field:SerializedName("bank_number")
    val bankNumber: UsageLimit? = null,
    @field:SerializedName("drivers_license")
    val driversLicense: UsageLimit? = null,
    @field:SerializedName("username")
    val username: UsageLimit? = null,
    @field:SerializedName("health_insurance_id")
    val healthInsuranceId: UsageLimit? = null
) {
    /**
     * Compares the nine categories. Two nulls count as equal, and a null against a present
     * UsageLimit counts as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PiiLimits) return false

        if (emails != other.emails) return false
        if (ssn != other.ssn) return false
        if (ccNumber != other.ccNumber) return false
        if (phone != other.phone) return false
        if (passportNumber != other.passportNumber) return false
        if (bankNumber != other.bankNumber) return false
        if (driversLicense != other.driversLicense) return false
        if (username != other.username) return false
        if (healthInsuranceId != other.healthInsuranceId) return false

        return true
    }

    /**
     * Starts from emails and folds in the rest with the multiply-by-31 step, counting a null as 0;
     * an instance with all nine categories null therefore hashes to 0.
     */
    override fun hashCode(): Int {
        var result = emails?.hashCode() ?: 0
        result = 31 * result + (ssn?.hashCode() ?: 0)
        result = 31 * result + (ccNumber?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (passportNumber?.hashCode() ?: 0)
        result = 31 * result + (bankNumber?.hashCode() ?: 0)
        result = 31 * result + (driversLicense?.hashCode() ?: 0)
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (healthInsuranceId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
            "setX(getIdprot=$emails, getPersonalInfo=$ssn, casWaiters=$ccNumber, getHasInfection=$phone, " +
                    "setX=$passportNumber, cancel=$bankNumber, getProgressForWorkSpecId=$driversLicense, " +
                    "getObbDir=$username, setY=$healthInsuranceId)"
}
