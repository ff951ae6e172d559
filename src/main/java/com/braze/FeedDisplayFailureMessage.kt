/*
 * Supplies the log text used when logging a feed display fails.
 */
package com.braze

internal object FeedDisplayFailureMessage : () -> String {
    override fun invoke(): String  = "Failed to log that the feed was displayed."
}
