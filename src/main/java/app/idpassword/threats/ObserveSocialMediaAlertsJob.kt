/*
 * Turns the list of social media monitoring alerts into rows of the social media section of
 * sectionItems. On each emission it groups the alerts first by source platform, then by threat
 * category, and builds one row per pair. The first alert of each group supplies the icon and is
 * attached to the row. An empty list leaves the section as it was.
 */
package app.idpassword.threats

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import app.calbetra.SocialMediaMonitoringAlert
import kotlinx.coroutines.flow.FlowCollector
import evlavan.toCategoryIconRes
import evlavan.toPlatformLabelRes
import evlavan.toThreatCategory

/**
 * Collects the social media monitoring alerts and, whenever there are any,
 * replaces the rows under [IdPasswordThreatsScreenViewModel.socialMediaSectionTitle]
 * in [IdPasswordThreatsScreenViewModel.sectionItems] with one row per platform
 * and threat category.
 */
internal class ObserveSocialMediaAlertsJob(
  private val viewModel: IdPasswordThreatsScreenViewModel,
) {
  suspend operator fun invoke() {
    viewModel.socialMediaMonitoringManager.getAlerts()
      .collect(SocialMediaAlertsCollector(viewModel))
  }

  private class SocialMediaAlertsCollector(
    private val viewModel: IdPasswordThreatsScreenViewModel,
  ) : FlowCollector<List<SocialMediaMonitoringAlert>> {

    override suspend fun emit(alerts: List<SocialMediaMonitoringAlert>) {
      // For example, three alerts from one platform, two in category A and one in B, give two rows
      // with notificationCount 2 and 1.
      val items = alerts
        .groupBy { it.source }
        .flatMap { (platform, alertsPerPlatform) ->
          alertsPerPlatform
            .groupBy { alert -> alert.alertType.toThreatCategory() }
            .map { (_, alertsPerCategory) ->
              val categoryStringRes = alertsPerCategory.first().alertType.toThreatCategory().titleResId
              val platformStringRes = platform.toPlatformLabelRes()
              IdPasswordThreatsItem(
                breachName = viewModel.resources.getString(categoryStringRes),
                detailMessage = viewModel.resources.getString(platformStringRes),
                category = ItemCategory.SOCIAL_MEDIA_MONITORING,
                notificationCount = alertsPerCategory.size,
                categoryIconRes = alertsPerCategory.first().alertType.toCategoryIconRes(),
                null,
                monitoringUserGuid = "",
                userInfoType = SdkDVSecurityUserInfoType.Unknown,
                socialMediaAlert = alertsPerCategory.first(),
              )
            }
        }

      // Without this check, an empty emission would not clear the section, so earlier rows stay on
      // screen.
      if (items.isNotEmpty()) {
        // A fresh list is stored first so that rows from the previous emission are dropped, not
        // appended to.
        viewModel.sectionItems[viewModel.socialMediaSectionTitle] = arrayListOf()
        viewModel.sectionItems[viewModel.socialMediaSectionTitle]?.addAll(items)
      }
    }
  }
}
