/*
 * Serializable value holding a count, an optional label and number, and two flags that all default
 * to false or null.
 */
package com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BlockedContact(
    val count: Int = 0,
    val label: String? = null,
    val number: String? = null,
    val failed: Boolean = false,
    val invalidNumber: Boolean = false,
) : Serializable
