package com.elrilio.sdk.interfaces.services

import kotlinx.serialization.Serializable

/**
 * The gaps and lengths properties are lists, so one card type can hold several values of each.
 */
@Serializable

/**
 * Class with the information used by the SDK to process Credit cards
 */
data class CreditCardType(
    val type: String,
    val niceType: String,
    val gaps: List<Int>,
    val lengths: List<Int>,
    val code: CreditCardCode
)
