/*
 * Turns each emitted list of social media monitoring alerts into threat items and stores them in
 * the state's socialMediaMonitoringAlerts. Alerts are bucketed first by source platform, then by
 * threat category. Each bucket yields one item, titled from the threat category and described by
 * the platform label. Strings are resolved through the view model's connectivityHelper, and the
 * state is swapped with a compareAndSet retry loop.
 */
package app.identity.leadingcard

import app.calbetra.SocialMediaMonitoringAlert
import app.calbetra.SocialPlatform
import app.idpassword.threats.IdPasswordThreatsItem
import app.idpassword.threats.ItemCategory
import evlavan.ThreatCategory
import app.evlavan.toCategoryIconRes
import app.evlavan.toPlatformLabelRes
import app.evlavan.toThreatCategory
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import kotlinx.coroutines.flow.FlowCollector
import app.util.iter.e0_2
import app.util.iter.y_2

class LeadingCardGroupingCollector(private val viewModel: IdentityAndPasswordLeadingCardViewModel) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // toListItem — accesses viewModel dependencies for string resolution
        fun List<*>.toListItem(): List<IdPasswordThreatsItem> {
            // LinkedHashMap keeps platforms in the order they first appear. For example, alerts
            // A(X), B(Y), C(X) give X:[A,C] then Y:[B].
            val linkedHashMap = LinkedHashMap<SocialPlatform, ArrayList<SocialMediaMonitoringAlert>>()
            // An element that is not a SocialMediaMonitoringAlert throws ClassCastException here,
            // which aborts the emission before the state changes.
            for (t in (this as List<SocialMediaMonitoringAlert>)) {
                val source = t.source
                var group = linkedHashMap[source]
                if (group == null) {
                    val newGroup = ArrayList<SocialMediaMonitoringAlert>()
                    linkedHashMap[source] = newGroup
                    group = newGroup
                }
                group.add(t)
            }
            val list = ArrayList<IdPasswordThreatsItem>()

            for ((key, value) in linkedHashMap) {
                // Groups are rebuilt for each platform, so the same threat category under two
                // platforms gives two separate items.
                val map = LinkedHashMap<ThreatCategory, ArrayList<SocialMediaMonitoringAlert>>()
                for (alert in (value as List<SocialMediaMonitoringAlert>)) {
                    val threatCategory = toThreatCategory(alert.category)
                    var list2 = map[threatCategory]
                    if (list2 == null) {
                        val newList = ArrayList<SocialMediaMonitoringAlert>()
                        map[threatCategory] = newList
                        list2 = newList
                    }
                    list2.add(alert)
                }

                // One item per category bucket. For example, for platform X with two c1 alerts and
                // one c2 alert, this yields two items with counts 2 and 1.
                val groupedList = ArrayList<IdPasswordThreatsItem>(map.size)
                for ((_, list2) in map) {
                    val alert = e0_2.L(list2) as SocialMediaMonitoringAlert
                    val threatCategory = toThreatCategory(alert.category)

                    groupedList.add(
                        IdPasswordThreatsItem(
                            alertTitle = viewModel.connectivityHelper.getString(threatCategory.titleResId),
                            description = viewModel.connectivityHelper.getString(key.toPlatformLabelRes()),
                            category = ItemCategory.SOCIAL_MEDIA_MONITORING,
                            alertReportCountForAccount = list2.size,
                            iconRes = toCategoryIconRes(alert.category),
                            null,
                            issuesDetected = "",
                            email = SdkDVSecurityUserInfoType.Unknown,
                            socialMediaMonitoringAlert = alert
                        )
                    )
                }

                y_2.s(groupedList, list)
            }

            return list
        }

        // Mapping runs once, before the retry loop, so a failed compareAndSet reuses the same list
        // rather than regrouping it.
        val mapped = (value as List<*>).toListItem()
        
        // Loops until compareAndSet accepts the copy, so a concurrent update to another field is
        // kept.
        while (true) {
            val current = viewModel.uiState.value as IdPasswordLeadingCardState
            if (viewModel.uiState.compareAndSet(current, current.copy(socialMediaMonitoringAlerts = mapped))) break
        }
    }
}
