/*
 * Immutable data class for one threat entry: display texts, category, breach count, icon,
 * identifiers, and optional breach or social-media alert payloads. Every field has a default, so
 * callers set only the fields they need.
 */
package app.idpassword.threats

import app.peltevex.BreachNewsCenterItem
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import app.calbetra.SocialMediaMonitoringAlert

data class IdPasswordThreatsItem(
    val title: String = "",
    val subTitle: String = "",
    val type: ItemCategory = ItemCategory.PASSWORDS,
    val breachCount: Int = 0,
    val iconResId: Int = 0,
    val monitoringId: String? = "",
    val documentId: String = "",
    val userInfoType: SdkDVSecurityUserInfoType = SdkDVSecurityUserInfoType.Unknown,
    val breachItem: BreachNewsCenterItem? = null,
    val socialMediaMonitoringAlert: SocialMediaMonitoringAlert? = null
)
