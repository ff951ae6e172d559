/*
 * Enumerates user actions, each bound to a fixed text label that getValue returns as written.
 * Labels are free text and often differ from the constant names by adding or dropping words, so a
 * label cannot be derived from name() and must be read through getValue. getEntries shares one
 * list of all constants, built once when the class loads, in declaration order.
 */
package app.account;

public enum UserAction2 {

    INTERACTION("interaction"),

    VIEW_DATA("view data"),

    OPEN_PASSWORD_DRAWER("open generate password drawer"),

    USE_WITH_LOCKED_VAULT("use app with locked vault"),

    USE_GENERATE_PASSWORD("use generated password"),

    REGENERATE_PASSWORD("regenerate random password"),

    DEEPLINK_TO_OS("deeplink to os password settings"),

    OPEN_ACCORDION("open accordion"),

    CLOSE_ACCORDION("close accordion"),

    ATTEMPT_TO_RESET_VAULT("attempt to reset vault"),

    CHANGE_FAVORITE_STATE("change favorite state"),

    DISMISS_ALERT("dismiss alert"),

    OPEN_OS_SETTINGS("open os settings"),

    ATTEMPT_UPDATE_PROFILE_PHOTO("attempt update profile photo"),

    CLOSE("close"),

    OPEN_OS_SETTINGS_DEEP_LINK_TO_APP_NOTIFICATIONS("open os settings - deep link to app notifications"),

    /**
     * The label uses "sent" where the name uses SEND; matching code must use the label text as
     * written.
     */
    SEND_APPS_LOG_FOR_TROUBLESHOOTING("sent apps logs for troubleshooting"),

    UPDATE_PROFILE_PHOTO("update profile photo"),

    UPDATE_NICK_NAME("update nick name"),

    UPDATE_EMAIL("update email"),

    /**
     * Label "mark threat alert resolved" adds words that the name leaves out.
     */
    MARK_AS_RESOLVED("mark threat alert resolved"),

    EXPORT_DATA_TO_FILE("export data to file"),

    START_DATA_IMPORT("start data import"),

    /**
     * The label says "for import" although the name ends in FOR_REPORT; the label is what getValue
     * yields.
     */
    ADD_DATA_FILE_FOR_REPORT("add data file for import"),

    OPEN_ACCOUNT_SETTINGS_DRAWER("open account settings drawer"),

    LAUNCH_MASTER_PASSWORD_SETUP_FLOW("launch master password setup flow"),

    LAUNCH_VPN_SETUP_FLOW("launch vpn setup flow"),

    LAUNCH_SAFE_BROWSING_FLOW("launch safe browsing setup flow"),

    /**
     * The CALLS_ and CALLS_DETAILS_ prefixes on these names appear in none of their labels.
     */
    CALLS_OPEN_CONTACT("open contact in os"),

    CALLS_NEW_CONTACT_OS("open new contact form in os"),

    CALLS_DETAILS_OPEN_PHONE_DIALER("open phone dialer app in os"),

    CALLS_DETAILS_OPEN_SMS_APP("open sms app in os"),

    CALLS_DETAILS_OPEN_REPORT_CALLER_DRAWER("open report caller drawer"),

    CALLS_DETAILS_BLOCK_STATUS_CHANGE("attempt to change block status"),

    /**
     * The label holds a "#" character as part of one string, and getValue returns it whole without
     * splitting it.
     */
    CALLS_DETAILS_BLOCK_STATUS_NOT_SPAM("open report caller drawer#not spam"),

    CALLS_DETAILS_ATTEMPT_TO_BLOCK("attempt to block caller"),

    /**
     * The apostrophe in "don’t" is the typographic right single quotation mark, not the ASCII one,
     * so a label typed with a plain apostrophe will not equal this value; the same holds for the
     * other "don’t" labels below.
     */
    CALLS_DETAILS_DONT_ATTEMPT_TO_BLOCK("don’t attempt to block caller"),

    OPEN_DISCONNECT_OTHER_VPN_INSTRUCTIONS_DRAWER("open disconnect other vpn instructions drawer"),

    OPEN_DISCONNECT_OTHER_VPN_INSTRUCTIONS_DRAWER_TRUST_VPN("open disconnect other vpn instructions drawer trust vpn"),

    CLOSE_DRAWER("close drawer"),

    DEEPLINK_TO_OS_VPN_SETTINGS("deeplink to os vpn settings"),

    OPEN_UNTRUST_AND_DISCONNECT_OTHER_VPN_CONFIRMATION_PROMPT_DRAWER("open untrust and disconnect other vpn confirmation prompt drawer"),


    /**
     * The space between the constant name and its argument list has no effect on the constant or
     * its label.
     */
    TRUST_VPN ("trust vpn"),

    KEEP_VPN_UNTRUSTED ("keep vpn untrusted"),

    OPEN_OS_VPN_SETUP_CONFIRMATION_PROMPT_MODAL("open os vpn setup confirmation prompt modal"),


    OPEN_LOCATION_PERMISSION_SETUP_INSTRUCTIONS_DRAWER("open location permission setup instructions drawer"),

    OPEN_LOCATION_PERMISSION_PRIMER_DRAWER("open location permission primer drawer"),

    OPENS_CHROME_TO_INSTALL_SAFE_SHOPPING_AND_BANKING_EXTENSION("opens chrome to install safe shopping and banking extension"),

    PROCEED_TO_UNSAFE_WEBSITE("proceed to potentially unsafe website"),

    TRIGGER_BREACH_REPORT_EMAIL_VERIFICATION("trigger breach report email verification"),

    OPEN_DATA_BREACH_EMAIL_CAPTURE_FORM("open data breach email capture form"),

    CHECK_DATA_BREACH_EMAIL_VERIFICATION_STATUS("check data breach email verification status"),

    RETAKE_SETUP_SURVEY("retake setup survey"),

    REMOVE_CARD("remove card"),

    CLOSE_SCREEN("close screen"),

    OPEN_RECOVERY_KEY_EXPLANATION ("open what is a recovery key explanation drawer"),

    OPEN_MASTER_PASSWORD_EXPLANATION ("open what is a master password explanation drawer"),

    IDENTITIES_TAB_SELECTED ("identities tab selected"),

    PASSWORDS_TAB_SELECTED ("passwords tab selected"),

    RETRY_BACKEND_PROVISIONING_SYNC ("retry backend provisioning sync"),

    OPEN_APP_STORE_PURCHASE_MODAL ("open app store purchase modal"),

    REQUEST_OS_NOTIFICATION_PERMISSION_PROMPT ("request os notification permission prompt"),

    DO_NOT_REQUEST_OS_NOTIFICATION_PERMISSION_PROMPT ("don’t request os notification permission prompt"),

    START_APP_SCAN("start app scan"),

    DO_NOT_START_APP_SCAN("don’t start app scan"),

    ATTEMPT_TO_RUN_APP_SCAN("attempt to run app scan"),

    OPEN_SEARCH("open search"),

    SELECT_ACCOUNT_FOR_AUTOFILL("select account for autofill"),

    CLEAR_SEARCH_TEXT("clear search text"),

    /**
     * Both toggle labels name the always-allow-contacts toggle, which the constant names leave
     * out.
     */
    ATTEMPT_TO_ENABLE_TOGGLE_STATE("attempt to enable always allow contacts toggle state"),

    ATTEMPT_TO_DISABLE_TOGGLE_STATE("attempt to disable always allow contacts toggle state"),

    START_DEVICE_REGISTRATION_PROCESS ("start device registration process"),

    START_SMS_PHONE_VERIFICATION_PROCESS("start sms phone verification process"),

    VERIFY_PHONE_NUMBER_WITH_SMS_CODE ("verify phone number with sms code"),

    RETRY_SMS_PHONE_VERIFICATION_PROCESS("retry sms phone verification process"),

    ATTEMPT_TO_TRIGGER_FILE_ACCESS_REQUEST_PROMPT("attempt to trigger os file access request prompt"),

    OPEN_PASSCODE_SETUP_INTERACTION_DRAWER("open passcode setup instructions drawer"),

    OPEN_RESTORE_OS_FROM_ROOT_INTERACTION_DRAWER("open restore android os from root access instructions drawer"),

    OPEN_BLOCK_CALLER_ACTION_SHEET_DRAWER("open block caller action sheet drawer"),

    DEEPLINK_TO_OS_PERMISSION_SETTINGS_FOR_MONITORED_APP ("deeplink to os permission settings for monitored app"),

    TRIGGER_SAMPLE_THEFT_ALERT ("trigger sample theft alert"),

    OPEN_LOCATION_ACCESS_PRIMER_DRAWER ("open location access primer drawer"),

    OPEN_PRECISE_LOCATION_ACCESS_INSTRUCTIONS_DRAWER ("open precise location access instructions drawer"),

    OPEN_LOCATION_AND_CAMERA_ACCESS_PRIMER_DRAWER ("open location and camera access primer drawer"),

    ATTEMPT_TO_TRIGGER_OS_LOCATION_ACCESS_REQUEST_PROMPT_MODAL ("attempt to trigger os location access request prompt modal"),

    /**
     * The name says DEEPLINKS while the label says "deeplink".
     */
    DEEPLINKS_TO_OS_LOCATION_ACCESS_SETTINGS ("deeplink to os location access settings"),

    ATTEMPT_TO_TRIGGER_OS_CAMERA_ACCESS_REQUEST_PROMPT_MODAL ("attempt to trigger os camera access request prompt modal"),

    HIDE_FINISH_SETUP_CARD("hide finish setup card"),

    OPEN_DELETE_FILE_CONF_PROMPT("open delete file confirmation prompt modal"),

    OPEN_UNINSTALL_APP_CONF_PROMPT("open uninstall app confirmation prompt modal"),

    NAVIGATE_TO_PLAY_STORE("navigate to playstore"),

    OPEN_SMS_PERMISSION_MODAL("opens sms permissions modal"),

    /**
     * Last constant, closed by the semicolon that ends the constant list; appending another
     * constant means turning this into a comma.
     */
    OPEN_CONTACT_PERMISSION_MODAL("opens contact permissions modal");

    /**
     * Filled from values() during static initialization, after all constants are built. The list
     * is read-only and shared, which spares callers the array copy that each values() call makes.
     */
    private static final kotlin.enums.EnumEntries<UserAction2> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Set once by the constructor and never reassigned.
     */
    private final String value;

    UserAction2(String value) {
        this.value = value;
    }

    /**
     * Returns the same list instance on every call, ordered as the constants are declared and as
     * ordinal() numbers them.
     */
    public static kotlin.enums.EnumEntries<UserAction2> getEntries() {
        return ENTRIES;
    }
    /**
     * Returns the constructor argument unchanged.
     */
    public final String getValue() {
        return value;
    }
}
