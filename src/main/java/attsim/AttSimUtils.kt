package attsim

import account2.AccountSettingsProvider
import android.content.Context
import android.content.SharedPreferences
import app.device2.DeviceInfo
import app.skus.PremiumSmartnetworkStatus
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * What the SIM group's carrier detection reads: the telephony service through [context], the
 * carrier's country and name ([telephonyInfo]), the last detection kept in [preferences], and
 * whether the account's SKU is one of the carrier's plans when the SIM cannot tell.
 */
class AttSimUtils(
    val context: Context,
    val preferences: SharedPreferences,
    private val accountSettingsProvider: AccountSettingsProvider,
) {
    val telephonyInfo = DeviceInfo(context)

    fun matchesSku(skus: PremiumSmartnetworkStatus): Boolean =
        skus.isSmartnetworkSku(accountSettingsProvider.settings?.sku())

    companion object {
        @JvmField
        val LOGGER: Logger = LoggerFactory.getLogger(AttSimUtils::class.java.name)
    }
}
