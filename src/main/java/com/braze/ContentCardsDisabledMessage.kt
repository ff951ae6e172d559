/*
 * Supplies the log text for skipping a Content Cards refresh while the feature is disabled.
 */
package com.braze

internal object ContentCardsDisabledMessage : () -> String {
    override fun invoke(): String = "Content Cards is not enabled, skipping API call to refresh"
}
