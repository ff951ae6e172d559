/*
 * Immutable UI state for the block list screen; the list defaults to empty and every flag to
 * false, and changes are made with copy.
 */
package app.blocklist

import blocklist.BlockListItem

data class MyBlockListState(
    val blockItems: List<BlockListItem> = emptyList(),
    val showSelectBlockNumberBottomSheet: Boolean = false,
    val showNoNetworkDialog: Boolean = false,
    val showNoContactPermissionBottomSheet: Boolean = false
)
