/*
 * Represents a Tel known only by a hash string, with no digits.
 */
package com.quavidex.client.companion.data

data class PrivateNumber(val privateNumberHash: String) : Tel()
