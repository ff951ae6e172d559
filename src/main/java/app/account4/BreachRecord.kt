/*
 * Holds one breach's personal data, with one optional slot per kind of data and social-network
 * fields grouped in a separate object.
 */
package app.account4

/**
 * Every field defaults to null, so callers set only the fields a record has. A non-null value is
 * either displayable text or Redacted. socials is never null and defaults to a newly built
 * SocialBreachFields.
 */
data class BreachRecord(
    val fullName: FieldValue? = null,
    val postalCode: FieldValue? = null,
    val creditCardBin: FieldValue? = null,
    val creditCardLastFour: FieldValue? = null,
    val dob: FieldValue? = null,
    val passportNumber: FieldValue? = null,
    val passportIssueDate: FieldValue? = null,
    val passportExpDate: FieldValue? = null,
    val passportCountry: FieldValue? = null,
    val ssnLastFour: FieldValue? = null,
    val socialSecurityNumber: FieldValue? = null,
    val bankNumber: FieldValue? = null,
    val creditCardExpiration: FieldValue? = null,
    val creditCardCode: FieldValue? = null,
    val creditCardType: FieldValue? = null,
    val nationalId: FieldValue? = null,
    val driversLicense: FieldValue? = null,
    val password: FieldValue? = null,
    val email: FieldValue? = null,
    val country: FieldValue? = null,
    val address1: FieldValue? = null,
    val address2: FieldValue? = null,
    val city: FieldValue? = null,
    val state: FieldValue? = null,
    val username: FieldValue? = null,
    val geolocation: FieldValue? = null,
    val phone: FieldValue? = null,
    val medicalInsuranceNumber: FieldValue? = null,
    val deaRegistrationNumber: FieldValue? = null,
    val medicalInsuranceProvider: FieldValue? = null,
    val socials: SocialBreachFields = SocialBreachFields(),
)
