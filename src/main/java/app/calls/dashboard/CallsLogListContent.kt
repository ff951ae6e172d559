/*
 * Shows the calls log entries by passing the list and the event id to VaultManager's list content.
 */
package app.calls.dashboard

import androidx.compose.material3.x8_2
import androidx.compose.runtime.Composable

@Composable
fun CallsLogListContent(
    callsLogNetworkCallItems: List<x8_2>,
    eventId: Int,
) {
    VaultManager.ListContent(callsLogNetworkCallItems, eventId)
}
