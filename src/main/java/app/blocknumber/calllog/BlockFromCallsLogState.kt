/*
 * Immutable snapshot the call-log screen renders: rows, selected keys, selection count and whether
 * blocking is enabled.
 */
package app.blocknumber.calllog

import calllog2.NetworkCallLogRow

data class BlockFromCallsLogState(
    val callsLog: List<NetworkCallLogRow> = emptyList(),
    val selectedItems: Set<String> = mutableSetOf(),
    val isBlockEnabled: Boolean = false,
    val countSelectedItems: Int = 0,
)
