/*
 * Builds the dashboard's alert cards from five sources: an unsafe Wi‑Fi flag, app and file scan
 * results, identity breach records, data breach reports and social media alerts. Each source is
 * mapped to AlertCardUiState with its own title, icon, subtitle, detection time and action label.
 * Strings, time formatting and package lookup come from the view model's alertItemMapper. Identity
 * breach cards read the type's entry in the shared switch map twice, once to choose the alert type
 * and once to choose the title and icon. All cards are then joined in a fixed order and sorted
 * with ThreatCountComparator.
 */
package app.alert4

import app.breach4.BreachItem
import app.calbetra.SocialMediaMonitoringAlert
import app.device2.DateFormatter
import breach4.IdentityAssetBreachInfo
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.alert.AlertCardEvent
import com.att.mobilesecurity.ui.dashboard.alert.AlertCardUiState
import com.att.mobilesecurity.ui.dashboard.alert.AlertItemMapper
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert
import com.att.mobilesecurity.ui.dashboard.alert.AlertListViewModel
import com.peltara.appssecurity.security.AppSecurityResult
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile
import java.util.Calendar
import evlavan.toCategoryIconRes
import evlavan.toPlatformKey
import evlavan.toPlatformLabelRes
import evlavan.toThreatCategory

/**
 * Used as a function value. Its arguments are the scan results, Wi‑Fi state, identity breach
 * records, data breaches, social alerts and the data vault flag, in that order, and it returns the
 * sorted cards.
 */
class BuildAlertCardsFunction(private val viewModel: AlertListViewModel) : (
    List<AppSecurityResult?>,
    Boolean,
    List<IdentityAssetBreachInfo>,
    List<BreachItem>,
    List<SocialMediaMonitoringAlert>,
    Boolean
) -> List<AlertCardUiState> {

    override fun invoke(
        matResults: List<AppSecurityResult?>,
        wifiStatus: Boolean,
        breachInfoList: List<IdentityAssetBreachInfo>,
        breachItems: List<BreachItem>,
        alerts: List<SocialMediaMonitoringAlert>,
        sdkDVEnabled: Boolean
    ): List<AlertCardUiState> {
        // When the data vault is off, breachInfoList is ignored and no identity breach cards are
        // made.
        val infoList = if (sdkDVEnabled) breachInfoList else emptyList()
        val context = viewModel.alertItemMapper
        // The password profiles are used only to label account breach cards.
        val passwords: List<SdkDVSecurityWebAccountAndPasswordProfile> = viewModel.passwordProfiles
        val resourceManager = context.stringResolver
        val time = context.alertDataStore
        val cardList = ArrayList<AlertCardUiState>()
        // At most one Wi‑Fi card is made. Because no event time is passed in, its detection time
        // is measured from the moment the cards are built.
        val wifiCard = if (wifiStatus) AlertCardUiState(
            name = resourceManager.getString3(R.string.alert_card_title_unsafe_wi_fi),
            subTitle = resourceManager.getString3(R.string.alert_card_sub_title_unsafe_wi_fi),
            detectionTime = time.formatDurationSince(Calendar.getInstance().timeInMillis),
            type = DashboardAlert.GardeRa,
            titleResId = R.string.alert_card_title_unsafe_wi_fi,
            iconResId = R.drawable.ic_alert_wi_fi,
            primaryActionLabel = R.string.alert_card_action_more_detail,
            isCustomName = false,
        ) else null

        // Null scan results are dropped, and every other result gives exactly one card.
        val matCards = matResults.mapNotNull { result ->
            if (result == null) {
                return@mapNotNull null
            }
            val uri = result.uri
            // Falls back to the package name when there is no display name.
            val name: String = result.displayName ?: result.packageName
            // A result whose target resolves to an installed app is shown as a malicious app
            val isApp = context.ixveTecRetriever.getPackageInfo(uri) != null
            val subTitle = resourceManager.getFormattedString(R.string.alert_format, name)
            val detectionTime = time.formatDurationSince(result.foundDate.time)
            // The same isApp test picks the type, title and icon, so the three always agree. For
            // example, a uri with package info gets MaliciousAppAlert together with the malicious
            // app title and icon.
            val type = if (isApp) {
                DashboardAlert.MaliciousAppAlert(uri, result.topAssessment)
            } else {
                DashboardAlert.MaliciousFileAlert(uri, result.topAssessment)
            }
            AlertCardUiState(
                name = name,
                subTitle = subTitle,
                detectionTime = detectionTime,
                type = type,
                titleResId = if (isApp) R.string.alert_card_title_malicious_app else R.string.alert_card_title_malicious_file,
                iconResId = if (isApp) R.drawable.ic_alert_malicious_app else R.drawable.ic_alert_malicious_file,
                primaryActionLabel = R.string.alert_card_action_fix_now,
            )
        }

        // Records of Unknown type are dropped before any lookup.
        val breachCards = infoList.mapNotNull { userInfo: IdentityAssetBreachInfo ->
            if (userInfo.type == SdkDVSecurityUserInfoType.Unknown) {
                return@mapNotNull null
            }

            val breachValue: String = userInfo.value
            val breachDate = userInfo.breachDate
            // An empty breach date is kept as it is. Any other value is parsed with DateFormatter
            // and formatted as the duration from that date to now.
            var detectionTime = breachDate
            if (detectionTime.length != 0) {
                detectionTime = time.formatDuration(
                    DateFormatter.parse(detectionTime).time,
                    System.currentTimeMillis()
                )
            }
            // Each branch of the when below assigns this val exactly once, and the compiler checks
            // that it is assigned on every path.
            val specificType: DashboardAlert

            // The switch map is indexed by enum ordinal. This mapping and the title/icon mapping
            // below read the same map, so both whens must change together when a type is added.
            // Any value outside 1..12 gets the GardeRa type.
            when (AlertItemMapper.UserInfoTypeSwitchMap.userInfoTypeSwitchMap[userInfo.type.ordinal]) {
                // All four switch map values produce a username breach alert, while the type field
                // keeps the exact user info type.
                9, 10, 11, 12 -> specificType = DashboardAlert.UsernameBreachAlert(
                    docId = userInfo.documentId,
                    monitorId = userInfo.monitoringId,
                    type = userInfo.type,
                    alertCount = userInfo.assetBreachCount,
                )

                8 -> specificType = DashboardAlert.PassportBreachAlert(
                    docId = userInfo.documentId,
                    monitorId = userInfo.monitoringId,
                    type = userInfo.type,
                    alertCount = userInfo.assetBreachCount,
                )

                7 -> specificType = DashboardAlert.DriverLicenseBreachAlert(
                    docId = userInfo.documentId,
                    monitorId = userInfo.monitoringId,
                    type = userInfo.type,
                    alertCount = userInfo.assetBreachCount,
                )

                6 -> specificType = DashboardAlert.CreditCardBreachAlert(
                    docId = userInfo.documentId,
                    monitorId = userInfo.monitoringId,
                    type = userInfo.type,
                    alertCount = userInfo.assetBreachCount,
                )

                5 -> specificType = DashboardAlert.BankAccountBreachAlert(
                    docId = userInfo.documentId,
                    monitorId = userInfo.monitoringId,
                    type = userInfo.type,
                    alertCount = userInfo.assetBreachCount,
                )

                4 -> specificType = DashboardAlert.SSNBreachAlert(
                    docId = userInfo.documentId,
                    monitorId = userInfo.monitoringId,
                    type = userInfo.type,
                    alertCount = userInfo.assetBreachCount,
                )

                3 -> specificType = DashboardAlert.HealthInsuranceBreachAlert(
                    docId = userInfo.documentId,
                    monitorId = userInfo.monitoringId,
                    type = userInfo.type,
                    alertCount = userInfo.assetBreachCount,
                )

                2 -> specificType = DashboardAlert.PhoneNumberBreachAlert(
                    docId = userInfo.documentId,
                    monitorId = userInfo.monitoringId,
                    type = userInfo.type,
                    alertCount = userInfo.assetBreachCount,
                )

                1 -> specificType = DashboardAlert.EmailBreachAlert(
                    docId = userInfo.documentId,
                    monitorId = userInfo.monitoringId,
                    type = userInfo.type,
                    alertCount = userInfo.assetBreachCount,
                )

                else -> specificType = DashboardAlert.GardeRa
            }

            // The card starts with the raw record value as its subtitle and with the breach count.
            // Its title and icon are set on it afterwards by mutation, and a value with no
            // matching branch keeps the defaults.
            AlertCardUiState(
                subTitle = breachValue,
                detectionTime = detectionTime,
                type = specificType,
                primaryActionLabel = R.string.alert_card_action_more_detail,
                alertCount = userInfo.assetBreachCount,
            ).let { item ->
                when (AlertItemMapper.UserInfoTypeSwitchMap.userInfoTypeSwitchMap[userInfo.type.ordinal]) {
                    1 -> {
                        item.apply {
                            titleResId = R.string.alert_card_title_email
                            iconResId = R.drawable.ic_alert_email
                        }
                    }

                    2 -> {
                        item.apply {
                            titleResId = R.string.alert_card_title_phone
                            iconResId = R.drawable.ic_alert_phone
                        }
                    }

                    3 -> {
                        item.apply {
                            titleResId = R.string.alert_card_title_health_insurance
                            iconResId = R.drawable.ic_alert_health_insurance
                        }
                    }

                    4 -> {
                        item.apply {
                            titleResId = R.string.alert_card_title_ssn
                            iconResId = R.drawable.ic_alert_ssn
                        }
                    }

                    5 -> {
                        item.apply {
                            titleResId = R.string.alert_card_title_bank_account
                            iconResId = R.drawable.ic_alert_bank_account
                            // Bank account and credit card values count as custom names only when
                            // they contain no asterisk. For example, "****1234" is not custom,
                            // while "My savings" is.
                            isCustomName = '*' !in subTitle
                        }
                    }

                    6 -> {
                        item.apply {
                            titleResId = R.string.alert_card_title_credit_card
                            iconResId = R.drawable.ic_alert_credit_card
                            isCustomName = '*' !in subTitle
                        }
                    }

                    7 -> {
                        item.apply {
                            titleResId = R.string.alert_card_title_driver_license
                            iconResId = R.drawable.ic_alert_driver_license
                        }
                    }

                    8 -> {
                        item.apply {
                            titleResId = R.string.alert_card_title_passport
                            iconResId = R.drawable.ic_alert_passport
                        }
                    }

                    9, 10, 11, 12 -> {
                        // The account's password profile is found by matching its mId to the
                        // record's documentId. With no match, both the label and the URL fall back
                        // to empty.
                        val password = passwords.firstOrNull { it.mId == userInfo.documentId }
                        val platformLabel = password?.mUrl ?: ""
                        val label = password?.mLabel ?: ""
                        // A non-blank user label replaces the account URL
                        val isCustomName = !label.isBlank()
                        val url = if (isCustomName) label else platformLabel
                        // The subtitle set when the card was created is overwritten here with the
                        // label or the URL, so account cards do not show the breached value
                        // itself.
                        item.also {
                            it.titleResId = R.string.alert_card_title_account_leaked
                            item.iconResId = R.drawable.ic_alert_account
                            item.isCustomName = isCustomName
                            item.subTitle = url
                        }
                    }

                    else -> item
                }
            }
        }

        // Each data breach report gives one card. The report title goes into the formatted
        // subtitle, and the detection time is measured from the report's publish date.
        val dataBreaches = breachItems.map { breachItem ->
            val alertSubTitle = resourceManager.getFormattedString(
                R.string.alert_card_sub_title_data_breach,
                breachItem.title
            )
            AlertCardUiState(
                subTitle = alertSubTitle,
                detectionTime = time.formatDurationSince(
                    breachItem.publishDate?.time
                ),
                type = DashboardAlert.DataBreachReportAlert(breachItem = breachItem),
                titleResId = R.string.alert_card_title_data_breach,
                iconResId = R.drawable.ic_alert_data_breach,
                primaryActionLabel = R.string.alert_card_action_more_detail,
            )
        }

        // Each social media alert gives one card: its title and icon come from the alert's
        // category, and its subtitle is the platform label.
        val socialMediaAlerts = alerts.map { alert ->
            val titleResId = alert.category.toThreatCategory().titleResId
            val platform = alert.source
            val subTitle =
                resourceManager.getString3(platform.toPlatformLabelRes())
            val detectionTime = time.formatDurationSince(alert.date.toEpochMilli())
            val type = DashboardAlert.SocialMediaBreachAlert(socialMediaMonitoringAlert = alert)
            val name = alert.category
            val category = name.toThreatCategory().titleResId
            // The analytics event name is built from the localized category title in the form
            // "alert - social media - <title> detected" and is sent with the platform key.
            val name2 =
                "alert - social media - ${
                    resourceManager.getString3(
                        category
                    )
                } detected"
            val source = platform.toPlatformKey()
            val iconResId = name.toCategoryIconRes()
            AlertCardUiState(
                subTitle = subTitle,
                detectionTime = detectionTime,
                type = type,
                alertCardAnalyticsEvent = AlertCardEvent.SocialMediaMonitoringAlertCardViewEvent(
                    name2,
                    source
                ),
                titleResId = titleResId,
                iconResId = iconResId,
                primaryActionLabel = R.string.alert_card_action_fix_now,
            )
        }

        // Cards are joined as Wi‑Fi, scan results, identity breaches, data breaches, then social
        // media. Because sortedWith is stable, this order is kept among cards that the comparator
        // treats as equal.
        if (wifiCard != null) {
            cardList.add(wifiCard)
        }
        cardList.addAll(matCards)
        cardList.addAll(breachCards)
        cardList.addAll(dataBreaches)
        cardList.addAll(socialMediaAlerts)
        return cardList.sortedWith(ThreatCountComparator<AlertCardUiState>())
    }
}
