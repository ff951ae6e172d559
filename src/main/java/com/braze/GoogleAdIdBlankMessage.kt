/*
 * Supplies the warning text logged when a Google Advertising ID is blank.
 */
package com.braze

internal object GoogleAdIdBlankMessage : () -> String {
    override fun invoke(): String = "Google Advertising ID cannot be null or blank"
}
