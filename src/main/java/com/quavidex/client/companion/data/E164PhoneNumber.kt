/*
 * Wraps a single number string, stored as given, as a Tel.
 */
package com.quavidex.client.companion.data

data class E164PhoneNumber(val e164: String) : Tel()
