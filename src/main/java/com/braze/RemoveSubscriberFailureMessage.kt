/*
 * Builds the log text for a failed subscriber removal, naming the subscriber's class through
 * Class.name.
 */
package com.braze

internal class RemoveSubscriberFailureMessage(
    private val subscriberClass: Class<*>
) : () -> String {
    override fun invoke(): String = "Failed to remove " + subscriberClass.name + " subscriber."
}
