/*
 * An Exception that pairs an authentication failure message with its cause.
 */
package com.quavidex.client.auth

class AuthenticationException(
    message: String,
    e: Exception
) : Exception(message, e)
