/*
 * Turns an optional JSON object into a card by handing it to the content card manager, and logs a
 * warning and returns null when the JSON is absent.
 */
package com.braze

import com.braze.models.cards.Card
import com.braze.support.BrazeLogger.Priority.W
import com.braze.support.BrazeLogger.brazelog
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class DeserializeContentCardCoroutine(
    private val jsonObject: JSONObject?,
    private val braze: Braze
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Card? {
        // A null object returns here, before the manager is reached, and the warning is logged
        // against the caller's scope.
        jsonObject
            ?: return null.also {
                coroutineScope.brazelog(W) { DeserializeContentCardNullMessage() }
            }

        return braze.udm.getContentCardManager().deserialize(jsonObject)
    }
}
