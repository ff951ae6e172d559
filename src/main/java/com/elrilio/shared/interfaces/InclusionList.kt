/*
 * Groups one compiled regular expression per field kind, covering login, credit card, personal
 * name, company, address and phone fields.
 */
package com.elrilio.shared.interfaces

import java.util.regex.Pattern

/**
 * Every pattern is required except the two HTML password and username patterns, which are optional
 * and default to null.
 */
data class InclusionList(
    val username: Pattern,
    val email: Pattern,
    val name: Pattern,
    val password: Pattern,
    val creditCardNumber: Pattern,
    val creditCardExpirationMonth: Pattern,
    val creditCardExpirationYear: Pattern,
    val creditCardExpirationDate: Pattern,
    val creditCardSecurityCode: Pattern,
    val firstName: Pattern,
    val lastName: Pattern,
    val companyName: Pattern,
    val streetAddress: Pattern,
    val streetAddressExtended: Pattern,
        //Postal Code
    val zipCode: Pattern,
    val city: Pattern,
    val phone: Pattern,
    val country: Pattern,
        //State
    val region: Pattern,
    val htmlPasswordRegex: Pattern? = null,
    val htmlUsernameRegex: Pattern? = null
)
