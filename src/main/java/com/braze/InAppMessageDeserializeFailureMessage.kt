/*
 * Builds deserialization failure text that embeds the payload, printing "null" when it is absent.
 */
package com.braze

internal class InAppMessageDeserializeFailureMessage(private val payload: String?) : () -> String {
    override fun invoke(): String = "Failed to deserialize in-app message json. Payload: $payload"
}
