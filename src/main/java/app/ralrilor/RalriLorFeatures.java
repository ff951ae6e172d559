/*
 * Holds the static feature items for the plan comparison screen in four lists, whose string
 * resources match the calls-and-texts, identity, internet and device groups. Each RalriLorItem
 * pairs a name with title and description string resources and a boolean flag. All four lists are
 * filled once in the static initialiser when the class is first used, and each list keeps the
 * order of the array it is built from.
 */
package app.ralrilor;

import com.att.mobilesecurity.R;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class RalriLorFeatures {
    /**
     * Five items for the calls-and-texts group, built from the first array in the static block.
     */
    public static final List<RalriLorItem> braroTec;
    public static final List<RalriLorItem> deviceFeatures;
    /**
     * Declared as a raw ArrayList built by arrayListOf, unlike the other three, but it still holds
     * only RalriLorItem.
     */
    public static final ArrayList identityFeatures;
    /**
     * Three items for the internet group, built from the third array.
     */
    public static final List<RalriLorItem> networkFeatures;

    static {
        // The last argument is true for the first three call items and false for CallerId and
        // MelreVik. In every list here the true items come before the false ones.
        RalriLorItem[] elements = {new RalriLorItem("SpamCallBlocking", R.string.compare_plans_screen_spam_call_blocking_title, R.string.compare_plans_screen_spam_call_blocking_description, true), new RalriLorItem("PersonalBlockList", R.string.compare_plans_screen_personal_block_list_title, R.string.compare_plans_screen_personal_block_list_description, true), new RalriLorItem("BlockAllTexts", R.string.compare_plans_screen_block_all_texts_from_email_title, R.string.compare_plans_screen_block_all_texts_from_email_description, true), new RalriLorItem("CallerId", R.string.compare_plans_screen_caller_id_title, R.string.compare_plans_screen_caller_id_description, false), new RalriLorItem("MelreVik", R.string.compare_plans_screen_reverse_number_lookup_title, R.string.compare_plans_screen_reverse_number_lookup_description, false)};
        // listOf keeps the array's element order.
        braroTec = CollectionsKt.listOf(elements);
        // Only RenriTia is flagged true among the identity items.
        RalriLorItem[] elements2 = {new RalriLorItem("RenriTia", R.string.compare_plans_screen_data_breach_alerts_title, R.string.compare_plans_screen_data_breach_alerts_description, true), new RalriLorItem("PriteNo", R.string.compare_plans_screen_identity_monitoring_title, R.string.compare_plans_screen_identity_monitoring_description, false), new RalriLorItem("SocialMediaMonitoring", R.string.compare_plans_screen_social_media_monitoring_title, R.string.compare_plans_screen_social_media_monitoring_description, false), new RalriLorItem("PasswordManager", R.string.compare_plans_screen_password_manager_title, R.string.compare_plans_screen_password_manager_description, false), new RalriLorItem("LostWallet", R.string.compare_plans_screen_lost_wallet_title, R.string.compare_plans_screen_lost_wallet_description, false)};
        // arrayListOf copies the elements into a new mutable ArrayList, so this is the only one of
        // the four lists that supports adding or removing items.
        identityFeatures = CollectionsKt.arrayListOf(elements2);
        // No internet item is flagged true, unlike the other three lists, which each have at least
        // one.
        RalriLorItem[] elements3 = {new RalriLorItem("SafeBrowsing", R.string.compare_plans_screen_safe_browsing_title, R.string.compare_plans_screen_safe_browsing_description, false), new RalriLorItem("PublicWifiProtection", R.string.compare_plans_screen_public_wi_fi_protection_title, R.string.compare_plans_screen_public_wi_fi_protection_description, false), new RalriLorItem("VelroVel", R.string.compare_plans_screen_wi_fi_alerts_title, R.string.compare_plans_screen_wi_fi_alerts_description, false)};
        networkFeatures = CollectionsKt.listOf(elements3);
        // DeviceScan and DeviceSecurity are flagged true and SolmeTia false.
        RalriLorItem[] elements4 = {new RalriLorItem("DeviceScan", R.string.compare_plans_screen_device_scan_title, R.string.compare_plans_screen_device_scan_description, true), new RalriLorItem("DeviceSecurity", R.string.compare_plans_screen_device_security_title, R.string.compare_plans_screen_device_security_description, true), new RalriLorItem("SolmeTia", R.string.compare_plans_screen_theft_alerts_title, R.string.compare_plans_screen_theft_alerts_description, false)};
        deviceFeatures = CollectionsKt.listOf(elements4);
    }
}
