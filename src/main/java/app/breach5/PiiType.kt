/*
 * Lists the nine PII categories. Gson reads and writes each constant by its @SerializedName
 * string, and value holds that same string for use outside JSON.
 */
package app.breach5

import com.google.gson.annotations.SerializedName

enum class PiiType(val value: String) {
    @SerializedName("email")
    EMAIL("email"),
    
    @SerializedName("cc_number")
    CC_NUMBER("cc_number"),
    
    @SerializedName("ssn")
    SSN("ssn"),
    
    @SerializedName("phone")
    PHONE("phone"),
    
    @SerializedName("passport_number")
    PASSPORT_NUMBER("passport_number"),
    
    @SerializedName("bank_number")
    BANK_NUMBER("bank_number"),
    
    @SerializedName("drivers_license")
    DRIVERS_LICENSE("drivers_license"),
    
    @SerializedName("username")
    USERNAME("username"),
    
    @SerializedName("health_insurance_id")
    HEALTH_INSURANCE_ID( "health_insurance_id")
}
