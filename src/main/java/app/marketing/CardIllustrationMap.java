/*
 * Static lookup from marketing card title keys to the drawable resource ids of their
 * illustrations.
 */
package app.marketing;

import com.att.mobilesecurity.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CardIllustrationMap {
    /**
     * Kotlin mapOf builds this read-only map once, at class load, and keeps insertion order. Keys
     * must match exactly, including underscores, case and symbols, as in "Device_Scan" or
     * "$1M_Insurance". A title with no entry makes get return null, so callers need their own
     * fallback drawable.
     */
    public static final Map<String, Integer> ILLUSTRATION_BY_TITLE = MapsKt.mapOf(new Pair<>("Scam_Call_Screening", Integer.valueOf(R.drawable.spam_call_screening_illustration)), new Pair<>("$1M_Insurance", Integer.valueOf(R.drawable.one_million_dollar_insurance_illustration)), new Pair<>("Payday_Loan_Monitoring", Integer.valueOf(R.drawable.payday_loan_monitoring_illustration)), new Pair<>("Credit_Profile_Monitoring", Integer.valueOf(R.drawable.credit_profile_monitoring_illustration)), new Pair<>("Wi-Fi_Protection", Integer.valueOf(R.drawable.image_wifi_security_basic_plan)), new Pair<>("Password_Management", Integer.valueOf(R.drawable.master_key_setup)), new Pair<>("Reverse_Number_Lookup", Integer.valueOf(R.drawable.identity_card_illustrations)), new Pair<>("Spam_Call_Block", Integer.valueOf(R.drawable.insight_card_illustrations)), new Pair<>("Safe_Browsing", Integer.valueOf(R.drawable.ic_safe_shopping_banking_banner)), new Pair<>("Data_Breach_Alerts", Integer.valueOf(R.drawable.ic_add_services)), new Pair<>("Identity_Monitoring", Integer.valueOf(R.drawable.finance_card_illustrations)), new Pair<>("Social_Media_Identity_Protection", Integer.valueOf(R.drawable.carousel_social_media)), new Pair<>("Lost_Wallet_ID_Restoration", Integer.valueOf(R.drawable.carousel_lost_wallet_id_restoration)), new Pair<>("Device_Scan", Integer.valueOf(R.drawable.device_scan_banner)), new Pair<>("Theft_Alerts", Integer.valueOf(R.drawable.theft_alert_educational_screens_illustration)));
}
