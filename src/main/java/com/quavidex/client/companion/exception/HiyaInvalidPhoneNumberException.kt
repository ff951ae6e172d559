package com.quavidex.client.companion.exception

/**
 * A phone number that could not be parsed or normalized, or a private number where one is needed.
 */
class HiyaInvalidPhoneNumberException(message: String) : HiyaException(message)
