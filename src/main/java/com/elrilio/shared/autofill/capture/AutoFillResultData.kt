/*
 * Holds nullable string identifiers for login, payment card and address form fields, together with
 * a domain and an app ID.
 */
package com.elrilio.shared.autofill.capture

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so an instance can carry any subset of fields; kotlinx
 * serialization leaves properties at their default out of the output unless encodeDefaults is
 * enabled.
 */
@Serializable
data class AutoFillResultData(
    val usernameId: String? = null,
    val passwordId: String? = null,
    val emailId: String? = null,
    val nameId: String? = null,
    val creditCardNumberId: String? = null,
    val creditCardExpirationMonthId: String? = null,
    val creditCardExpirationYearId: String? = null,
    val creditCardExpirationDateId: String? = null,
    val creditCardSecurityCodeId: String? = null,
    val firstNameId: String? = null,
    val lastNameId: String? = null,
    val companyNameId: String? = null,
    val streetAddressId: String? = null,
    val streetAddressExtendedId: String? = null,
    val zipCodeId: String? = null,
    val cityId: String? = null,
    val phoneId: String? = null,
    val countryId: String? = null,
    val regionId: String? = null,
    val domain: String? = null,
    val appId: String? = null
)
