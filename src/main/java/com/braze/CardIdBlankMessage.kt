/*
 * Supplies the warning text logged when a card ID is null or blank.
 */
package com.braze

internal object CardIdBlankMessage : Function0<String> {
    override fun invoke(): String = "Card ID cannot be null or blank."
}
