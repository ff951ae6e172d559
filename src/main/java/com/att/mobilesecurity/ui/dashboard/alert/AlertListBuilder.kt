package com.att.mobilesecurity.ui.dashboard.alert

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

/**
 * Fills a lazy list with up to three titled sections in a fixed order: network, device, then ID
 * and password alerts. Each section is one lazy item holding its whole list. An empty list is left
 * out, so with empty network and device lists only the ID and password section appears. All
 * sections share the same onItemClick callback.
 */
class AlertListBuilder(
    private val networkAlerts: List<AlertListItemModel>,
    private val deviceAlerts: List<AlertListItemModel>,
    private val idPasswordAlerts: List<AlertListItemModel>,
    private val onItemClick: (AlertListItemModel) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            // The whole list goes into a single AlertListWithTitle, so the alerts within a section
            // are composed together rather than one lazy item each.
            if (networkAlerts.isNotEmpty()) {
                item {
                    AlertListWithTitle(
                        title = stringResource(R.string.alert_type_network_title),
                        alertLists = networkAlerts,
                        onItemClick = onItemClick,
                    )
                }
            }
            if (deviceAlerts.isNotEmpty()) {
                item {
                    AlertListWithTitle(
                        title = stringResource(R.string.alert_type_device_title),
                        alertLists = deviceAlerts,
                        onItemClick = onItemClick,
                    )
                }
            }
            if (idPasswordAlerts.isNotEmpty()) {
                item {
                    AlertListWithTitle(
                        title = stringResource(R.string.alert_type_id_passwords_title),
                        alertLists = idPasswordAlerts,
                        onItemClick = onItemClick,
                    )
                }
            }
        }
    }
}
