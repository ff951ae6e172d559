package com.quavidex.client.companion.exception

/**
 * An argument outside its allowed range, such as a negative offset or timestamp.
 */
class HiyaInvalidArgumentException(message: String) : HiyaException(message)
