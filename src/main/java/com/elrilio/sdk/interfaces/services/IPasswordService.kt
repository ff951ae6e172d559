package com.elrilio.sdk.interfaces.services

/**
 * @description interface password service
 */
interface IPasswordService {

    /**
     * Generate random password
     * @param length length of the generated password
     * @param characters array of possible password characters
     * @param easyToType whether the password should be easy to type.
     */
    suspend fun generatePassword(length: Int, characters: Array<GeneratorOptions>, easyToType: Boolean = false): String

    /**
     * Check if password is leaked.
     * @param password The password to check.
     */
    suspend fun checkLeakedPassword(password: String): Int

    /**
     * Get the strength of a password.
     * @param password The password to check.
     */
    suspend fun getPasswordScore(password: String): Number
}
