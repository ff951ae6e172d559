/*
 * Builds the log text confirming that a push token was registered and is being flushed.
 */
package com.braze

internal class PushTokenRegisteredMessage(private val pushToken: String) : () -> String {
    override fun invoke(): String = "Push token $pushToken registered and immediately being flushed."
}
