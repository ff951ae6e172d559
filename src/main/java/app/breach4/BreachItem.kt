/*
 * Holds one breach report as a serializable value and turns it into a news-center display item. A
 * supplied date formatter converts the two dates into display text.
 */
package app.breach4

import app.breach6.BreachType
import app.peltevex.BreachNewsCenterItem
import app.util.DateFormatter
import java.io.Serializable
import java.util.Date

/**
 * Because of Serializable, every property value must also be serializable at runtime. userInfoType
 * and publishDate may be null.
 */
data class BreachItem(val guid: String,
                      val vendorGuid: String,
                      val title: String,
                      val logoUrl: String,
                      val numberOfWeeks: Int,
                      val alertType: BreachType,
                      val userInfoType: SensitiveDataType?,
                      val description: String,
                      val profileData: String,
                      val longDescription: String,
                      val breachDate: String,
                      val publishDate: Date?,
                      val source: String,
                      val moreDetailsUrl: String,
                      val howToProtectDescriptions: List<String>,
                      val isMine: Boolean,
                      val profileDataContentDescription: String) : Serializable {
    fun toUiModel(mivaLorAppDateUtils: DateFormatter): BreachNewsCenterItem {
        // Arguments are positional, so their order must match the constructor's. isMine fills both
        // the fourth and sixth slots. The breachDate string is localized, while the publishDate
        // Date is formatted.
        return BreachNewsCenterItem(logoUrl,
                title,
                alertType,
                isMine,
                description,
                isMine,
                guid,
                vendorGuid,
                mivaLorAppDateUtils.toLocalizedDate(breachDate),
                source,
                longDescription,
                moreDetailsUrl,
                mivaLorAppDateUtils.formatDate(publishDate),
                numberOfWeeks,
                howToProtectDescriptions)
    }
}
