package app.breach5

import gz.b_2

/**
 * Every constant's value string equals its annotation text. EMAIL is the default type in
 * RefInvolved, OtherPiiItem and Breach.
 */
enum class PiiType(val value: String) {
    @b_2("email")
    EMAIL("email"),
    
    @b_2("cc_number")
    CC_NUMBER("cc_number"),
    
    @b_2("ssn")
    SSN("ssn"),
    
    @b_2("phone")
    PHONE("phone"),
    
    @b_2("passport_number")
    PASSPORT_NUMBER("passport_number"),
    
    @b_2("bank_number")
    BANK_NUMBER("bank_number"),
    
    @b_2("drivers_license")
    DRIVERS_LICENSE("drivers_license"),
    
    @b_2("username")
    USERNAME("username"),
    
    @b_2("health_insurance_id")
    HEALTH_INSURANCE_ID( "health_insurance_id")
}
