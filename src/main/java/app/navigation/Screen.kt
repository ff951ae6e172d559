/*
 * Defines navigation routes as a sealed set of screen objects, each holding a route template in
 * which {NAME} segments are argument placeholders. Screens that take several arguments expose
 * buildRoute, which fills the whole run of placeholders with a single string replace. Blank or
 * missing values become NO_VALUE so that each path segment stays non-empty and the built path
 * still matches its template.
 */
package app.navigation

import com.braze.support.emptyToNull

/**
 * For screens that have placeholders, route is the template, not a ready path.
 */
sealed class Screen(val route: String) {
    object BankAccountDetailsScreen :
        Screen("bank_account_details_screen/{DOCUMENT_ID}")

    object PasswordAccountScreen : Screen("password_account_screen")
    object DriverLicenseDetailsScreen :
        Screen("driver_license_details_screen/{DOCUMENT_ID}")

    object PassportDetailScreen : Screen("passport_detail_screen/{DOCUMENT_ID}")
    object PhoneDetailsScreen : Screen("phone_details_screen/{DOCUMENT_ID}")
    object PasswordAccountAddEditScreen : Screen("password_account_add_edit/{DOCUMENT_ID}")
    object CreditCardDetailsScreen :
        Screen("credit_card_details_screen/{DOCUMENT_ID}")

    object EmailDetailsScreen : Screen("email_details_screen/{DOCUMENT_ID}")
    object PasswordAccountDetailScreen : Screen("password_account_detail/{DOCUMENT_ID}")
    /**
     * This placeholder is lowercase document_id, while most detail routes use DOCUMENT_ID. An
     * argument lookup must use the matching case.
     */
    object HealthInsuranceDetailsScreen : Screen("health_insurance_details_screen/{document_id}")
    object ProfileScreen : Screen("profile_screen")
    object AccountDetailsScreen : Screen("account_details_screen")
    object IdDocumentsScreen : Screen("id_documents_screen")
    object PersonalInformationScreen : Screen("personal_information_screen")
    object FinancesScreen : Screen("finances_screen")
    object AutoFillScreen : Screen("auto_fill_screen")
    object ContactListScreen : Screen("contact_list_screen")
    object CallsLogScreen : Screen("calls_log_screen")
    object OnboardingScreen : Screen("onboarding")
    object AddBankAccountScreen :
        Screen("add_bank_account_screen/{arg_bank_account_document_id}/{arg_bank_account_name}/{arg_bank_account_number}/{arg_bank_routing_number}") {
        fun buildRoute(
            documentId: String,
            bankAccountName: String,
            bankAccountNumber: String,
            bankRoutingNumber: String,
        ): String {
            // Empty values are sent as NO_VALUE so that no route segment is left blank
            val nonEmptyBankRoutingNumber = bankRoutingNumber.ifEmpty { "NO_VALUE" }
            // The account name falls back with ifEmpty, while the account number uses emptyToNull
            // with an elvis; both turn an empty string into NO_VALUE.
            val nonEmptyBankAccountName = bankAccountName.ifEmpty { "NO_VALUE" }
            val nonEmptyBankAccountNumber =
                bankAccountNumber.emptyToNull() ?: "NO_VALUE"
            val nonEmptyBankRoutingNumberString =
                nonEmptyBankRoutingNumber.emptyToNull() ?: "NO_VALUE"
            // documentId is inserted as given, with no fallback. For example, id "d1", name "",
            // number "123" and routing "" give d1/NO_VALUE/123/NO_VALUE.
            val arguments = "$documentId/${nonEmptyBankAccountName}/" +
                "${nonEmptyBankAccountNumber}/$nonEmptyBankRoutingNumberString"
            // The replaced literal must match the template text exactly. If one is edited without
            // the other, replace finds nothing and the raw template with its braces is returned.
            return route.replace(
                "{arg_bank_account_document_id}/" +
                    "{arg_bank_account_name}/{arg_bank_account_number}/{arg_bank_routing_number}",
                arguments,
            )
        }
    }

    object AddCreditCardScreen :
        Screen("add_credit_card_screen/{credit_card_document_id}/{arg_credit_card_nick_name}/" +
            "{arg_credit_card_name}/{arg_credit_card_number}/{arg_credit_security_card_code}/" +
            "{arg_credit_card_expiry_date}") {
        fun buildRoute(
            documentId: String,
            creditCardNickName: String,
            creditCardName: String,
            creditCardNumber: String,
            creditCardSecurityCode: String,
            creditCardPin: String,
            creditCardExpiryDate: String?,
        ): String {
            // An empty value, or a null expiry date, becomes NO_VALUE, and the six segments fill
            // the six placeholders in order. For example, id "c9", nickname "", name "Ann", number
            // "4111", code "" and expiry null give c9/NO_VALUE/Ann/4111/NO_VALUE/NO_VALUE.
            val arguments = "$documentId/" +
                "${creditCardNickName.emptyToNull() ?: "NO_VALUE"}/" +
                "${creditCardName.emptyToNull() ?: "NO_VALUE"}/" +
                "${creditCardNumber.emptyToNull() ?: "NO_VALUE"}/" +
                "${creditCardSecurityCode.emptyToNull() ?: "NO_VALUE"}/" +
                "${creditCardExpiryDate?.emptyToNull() ?: "NO_VALUE"}"
            return route.replace(
                "{credit_card_document_id}/{arg_credit_card_nick_name}/{arg_credit_card_name}/" +
                    "{arg_credit_card_number}/{arg_credit_security_card_code}/" +
                    "{arg_credit_card_expiry_date}",
                arguments,
            )
        }
    }

    object AddDriverLicenseScreen :
        Screen("add_driver_license_screen/{DOCUMENT_ID}/{arg_driver_license_number}/{arg_driver_license_country_name}/" +
            "{arg_driver_license_country_code}/{arg_driver_license_state_name}/" +
            "{arg_driver_license_expiry_date}/{arg_driver_license_monitoring_guid}/" +
            "{arg_driver_license_skipped_validation}") {
        /**
         * Only null optional fields fall back to NO_VALUE here. An empty but non-null string is
         * inserted as is, and documentId and driverLicenseNumber are never replaced.
         */
        fun buildRoute(
            documentId: String,
            driverLicenseNumber: String,
            countryName: String?,
            countryCode: String?,
            stateName: String?,
            expiryDate: String?,
            monitoringGuid: String?,
            skippedValidation: Boolean,
        ): String {
            // skippedValidation is written as "true" or "false". For example, id "7", number "X1",
            // all optional values null and false give
            // 7/X1/NO_VALUE/NO_VALUE/NO_VALUE/NO_VALUE/NO_VALUE/false.
            val arguments =
                "$documentId/$driverLicenseNumber/${countryName ?: "NO_VALUE"}/" +
                    "${countryCode ?: "NO_VALUE"}/${stateName ?: "NO_VALUE"}/" +
                    "${expiryDate ?: "NO_VALUE"}/${monitoringGuid ?: "NO_VALUE"}/" +
                    skippedValidation
            return route.replace(
                "{DOCUMENT_ID}/{arg_driver_license_number}/{arg_driver_license_country_name}/" +
                    "{arg_driver_license_country_code}/{arg_driver_license_state_name}/" +
                    "{arg_driver_license_expiry_date}/{arg_driver_license_monitoring_guid}/" +
                    "{arg_driver_license_skipped_validation}",
                arguments,
            )
        }
    }

    object AddPhoneScreen :
        Screen("add_phone_screen/{DOCUMENT_ID}/{arg_phone_number}/{arg_phone_country_code}/" +
            "{arg_phone_name}/{arg_phone_monitoring_guid}/{arg_phone_skipped_validation}") {
        fun buildRoute(
            documentId: String,
            phoneNumber: String,
            phoneCountryCode: String,
            phoneName: String?,
            monitoringGuid: String?,
            skippedValidation: Boolean,
        ): String {
            // Number and country code are inserted as given; only a null name or monitoring guid
            // becomes NO_VALUE. For example, "p1", "5550100", "1", null, null and true give
            // p1/5550100/1/NO_VALUE/NO_VALUE/true.
            val arguments =
                "$documentId/$phoneNumber/$phoneCountryCode/${phoneName ?: "NO_VALUE"}/" +
                    "${monitoringGuid ?: "NO_VALUE"}/$skippedValidation"
            return route.replace(
                "{DOCUMENT_ID}/{arg_phone_number}/{arg_phone_country_code}/{arg_phone_name}/" +
                    "{arg_phone_monitoring_guid}/{arg_phone_skipped_validation}",
                arguments,
            )
        }
    }

    object MonitoredServicesScreen : Screen("monitored_services_screen")
    object InsightScreen : Screen("insight_screen")
    object QuickSurveyScreen : Screen("quick_survey_screen")
    object UpgradeAccountScreen : Screen("upgrade_account")
    object BlockCallerFromCallsLogScreen : Screen("block_caller_from_calls_log")
    object MyBlockListScreen : Screen("my_block_list")
    object ReportSpamScreen : Screen("report_spam")
    object PasswordNeedsAttentionScreen : Screen("password_needs_attention_screen")
    object LorriRixScreen : Screen("import_data_vault_screen")
    /**
     * This route also uses the lowercase document_id placeholder.
     */
    object SsnDetailsScreen : Screen("ssn_details_screen/{document_id}")
    object MasterKeyScreen : Screen("master_key")
    object MelvaRioScreen : Screen("spam_text_threats")
    object SocialMediaThreatScreen : Screen("social_media_threat")

    object WhatsNewScreen : Screen("whats_new_screen")

    /**
     * This route holds an alert id and a from-notification flag, and the object defines no
     * buildRoute to fill them.
     */
    data object SocialMediaThreatDetailScreen :
        Screen("social_media_threat_detail_screen/{SOCIAL_MEDIA_ALERT_ID}/{FROM_NOTIFICATION}")
}
