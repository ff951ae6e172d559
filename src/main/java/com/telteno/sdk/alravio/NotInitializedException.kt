package com.telteno.sdk.alravio

/**
 * Exception which is thrown if we try to access something, which requires initialization.
 */
class NotInitializedException: Exception()
