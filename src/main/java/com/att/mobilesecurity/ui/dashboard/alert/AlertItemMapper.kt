package com.att.mobilesecurity.ui.dashboard.alert

import app.alert4.AlertDurationFormatter
import app.util.ResourceProvider
import app.threats.AppInfoProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType

/**
 * Carries the app-info, string and duration-format providers as public properties.
 */
class AlertItemMapper(
    val ixveTecRetriever: AppInfoProvider,
    val stringResolver: ResourceProvider,
    val alertDataStore: AlertDurationFormatter
) {
    /**
     * The breach card kind of each user info type, indexed by the type's ordinal: 1 email,
     * 2 phone, 3 health insurance, 4 SSN, 5 bank account, 6 credit card, 7 driver's license,
     * 8 passport, 9 to 12 the web account types; 0 for types that have no card of their own.
     */
    object UserInfoTypeSwitchMap {
        @JvmField
        val userInfoTypeSwitchMap = IntArray(SdkDVSecurityUserInfoType.entries.size).also {
            it[SdkDVSecurityUserInfoType.EmailAddress.ordinal] = 1
            it[SdkDVSecurityUserInfoType.PhoneNumber.ordinal] = 2
            it[SdkDVSecurityUserInfoType.HealthInsurance.ordinal] = 3
            it[SdkDVSecurityUserInfoType.SocialSecurityNumber.ordinal] = 4
            it[SdkDVSecurityUserInfoType.BankAccount.ordinal] = 5
            it[SdkDVSecurityUserInfoType.CreditCard.ordinal] = 6
            it[SdkDVSecurityUserInfoType.DriversLicense.ordinal] = 7
            it[SdkDVSecurityUserInfoType.Passport.ordinal] = 8
            it[SdkDVSecurityUserInfoType.Username.ordinal] = 9
            it[SdkDVSecurityUserInfoType.UsernameWithURL.ordinal] = 10
            it[SdkDVSecurityUserInfoType.EmailUsername.ordinal] = 11
            it[SdkDVSecurityUserInfoType.EmailAddressWithURL.ordinal] = 12
        }
    }
}
