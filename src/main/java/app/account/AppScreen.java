/*
 * Defines a fixed set of screen constants, each bound at construction to a text label that
 * getValue returns unchanged. The labels are plain strings, mostly lower case, and several are
 * shared by more than one constant, so a label does not identify a single constant. getEntries
 * hands out one list of all constants in declaration order, built once when the class loads, so
 * callers that iterate screens see the same order and the same instance every time. The constants,
 * their labels and the list are all fixed once class initialization ends.
 */
package app.account;

/**
 * Constants representing the names of the screens used
 * within the app.
 */
public enum AppScreen {

    /**
     * Carries the same label as HOME_DASHBOARD, since both return "home dashboard", so code that
     * maps a label back to a constant cannot tell these two apart; a first-match scan in
     * declaration order reaches this one first.
     */
    DASHBOARD("home dashboard"),
    CALLS_DASHBOARD("calls dashboard"),
    TEXT_DASHBOARD("texts dashboard"),
    ACCOUNTS_DASHBOARD("accounts dashboard"),
    /**
     * Shares the label "id dashboard" with ID_DASHBOARD, declared much later, so the two cannot be
     * told apart by text.
     */
    IDENTITY("id dashboard"),
    PASSWORD("password dashboard"),
    IDENTITY_AND_PASSWORD("id and password dashboard"),
    DEVICE("device dashboard"),

    SUMMARY("summary"),

    NETWORK("network"),

    ANDROID_SETTING("android setting screen"),

    HELP("help"),
    ABOUT_APP("about app"),

    ACTIVE_THREATS_LIST("active threats list"),

    IDENTITY_AND_PASSWORD_DASHBOARD_SCREEN("identity and password dashboard screen"),

    NETWORK_SCREEN("network screen"),

    IDENTITY_SCREEN("identity screen"),

    DATA_BREACH_CENTER_SCREEN("data breach center screen"),

    CALL_LOG_SCREEN("call log screen"),

    BLOCK_CALL_LOG("block call log"),

    /**
     * Same label "my block list" as CALL_MY_BLOCK_LIST; compare the constants, not their labels,
     * when these two screens must be kept apart.
     */
    MY_BLOCK_LIST("my block list"),

    CALL_DETAILS("call details"),

    // Calls and Texts Screen Constants

    CALL_LOGS("call logs"),

    CALL_LOG_ALL("call log - all"),

    CALL_LOG_BLOCKED("call log - blocked"),

    CALL_LOG_FLAGGED("call log - flagged"),

    /**
     * Duplicates the label of MY_BLOCK_LIST above.
     */
    CALL_MY_BLOCK_LIST("my block list"),

    CALL_CONTACT_DETAILS("contact details"),

    CALL_CONTACT_DETAILS_INCOMING_ACTIVITY("contact details - incoming activity"),

    CALL_CONTACT_DETAILS_REPORT("contact details - report log"),

    BLOCK_CALLER_FROM_CALL_LOG("block caller from call log"),

    BLOCK_CALLER_FROM_CONTACTS("block caller from contacts"),

    BLOCK_CALLER_FROM_MANUAL_ENTRY("block caller from manual entry"),

    DISABLE_SPAM_TEXT_ALERTS_DRAWER("disable spam text alerts drawer"),

    WHY_TURN_ON_SPAM_TEXTS_ALERTS_DRAWER("why turn on spam text alerts drawer"),

    SPAM_TEXT_PROTECTION_THREAT_REPORT("spam text protection threat report"),

    THREAT_REPORT_DETAILS("threat report details"),

    DISMISS_SPAM_TEXT_PROTECTION_THREAT_ALERT_DRAWER("dismiss spam text protection threat alert drawer"),

    SPAM_TEXT_PROTECTION_INTRO_SCREEN("spam text protection intro screen"),

    ALLOW_CONTACT_ACCESS_DRAWER("allow contact access drawer"),

    ALLOW_SMS_PERMISSION_DRAWER("allow sms permission drawer"),

    IDENTITY_AND_PASSWORD_THREATS("id password threats"),

    PROTECTED_PASSWORD("protected password"),

    DRIVER_LICENSE("driver license"),

    BREACH_ALERTS("breach alerts"),

    MONITORED_SERVICES("monitored services"),

    CREDIT_CARD_DETAIL("credit card details"),

    FINANCIAL_ACCOUNTS("financial accounts"),

    PHONE_DETAILS("phone details"),

    NAME_DETAILS("name details"),

    ADDRESS_DETAILS("address details"),

    SSN_DETAILS("ssn details"),

    PERSONAL_INFORMATION("personal information"),

    ID_DOCUMENTS("id documents"),

    HEALTH_INSURANCE("health insurance"),

    PASSPORT_DETAILS("passport details"),

    SOCIAL_SECURITY_NUMBER("social security number"),

    BANK_ACCOUNT_DETAILS("bank account details"),

    ACCOUNT_DETAILS("account details"),

    PASSWORD_ACCOUNT_LIST("password account list"),

    ENABLE_BIOMETRICS_PRIMER("enable biometrics primer"),

    MASTER_PASSWORD_SETUP_EXPLANATION("master password setup - explanation"),

    MASTER_PASSWORD_SETUP_NEW_KEY("master password setup - new key"),

    MASTER_PASSWORD_SETUP_PROCESSING_CREATION("master password setup - processing creation"),

    STORE_RECOVERY_KEY("store recovery key"),

    STORE_RECOVERY_KEY_DOWNLOAD("store recovery key - download"),

    STORE_RECOVERY_KEY_COMPLETED("store recovery key - completed"),

    ID_RESTORATION_INFO("id restoration info"),

    LOST_WALLET_RECOVERY_INFO("lost wallet recovery info"),

    ID_AND_PASSWORD_ALERTS("id and password alerts list"),

    PASSWORD_WARNING_SUMMARY("password warning summary"),

    BREACH_NEWS_LIST("breach news list"),

    BREACH_NEWS_STORY_DETAILS("breach news story details"),

    BREACH_NEWS_MONITORED_SERVICES_LIST("breach news monitored services list"),

    EDIT_BREACH_NEWS_MONITORED_SERVICES_LIST("edit breach news monitored services list"),

    RESET_MASTER_PASSWORD("reset master password"),

    UNLOCK_VAULT_SIGN_IN("unlock vault - sign in prompt"),

    // Master Password Update
    UPDATE_MASTER_PASSWORD("master password update processing"),

    PERSONAL_DATA_LIST_MAIN("personal data list"),

    CREDIT_CARDS_LIST_MAIN("credit cards list"),

    BANK_ACCOUNTS_LIST_MAIN("bank accounts list"),

    AUTOFILL_ATTEMPT_MASTER_PASSWORD_NOT_SETUP("autofill attempt - master password not setup"),

    AUTOFILL_ATTEMPT_SIGN_IN_PROMPT("autofill attempt - sign in prompt"),

    AUTOFILL_ATTEMPT_SUGGESTED_ACCOUNTS("autofill attempt - suggested accounts"),

    AUTOFILL_ATTEMPT_SUGGESTED_ACCOUNTS_SCREEN("autofill attempt - suggested accounts screen"),

    ID_DOCUMENTS_LIST_MAIN("id documents list"),

    CHANGE_MASTER_PASSWORD_CURRENT_KEY("change master password - current key"),

    CHANGE_MASTER_PASSWORD_NEW_KEY("change master password - new key"),

    ADD_EMAIL("add email"),

    EDIT_EMAIL("edit email details"),

    EMAIL_DETAILS("email details"),

    ADD_PHONE("add phone"),

    EDIT_PHONE("edit phone details"),

    ADD_BASIC_INFO("add basic info"),

    EDIT_BASIC_INFO_DETAILS("edit basic info details"),

    BASIC_INFO_DETAILS("basic info details"),

    ADD_ADDRESS("add address"),

    EDIT_ADDRESS_DETAILS("edit address details"),

    ADD_BANK_ACCOUNT("add bank account"),

    EDIT_BANK_ACCOUNT("edit bank account details"),

    ADD_CREDIT_CARD("add credit card"),

    EDIT_CREDIT_CARD("edit credit card details"),

    ADD_SSN("add ssn"),

    EDIT_SSN_DETAILS("edit ssn details"),

    ADD_DRIVER_LICENSE("add driver license"),

    EDIT_DRIVER_LICENSE_DETAILS("edit driver license details"),

    DRIVER_LICENSE_DETAILS("driver license details"),

    ADD_HEALTH_INSURANCE("add health insurance"),

    EDIT_HEALTH_INSURANCE("edit health insurance details"),

    HEALTH_INSURANCE_DETAILS("health insurance details"),

    ADD_PASSPORT("add passport"),

    EDIT_PASSPORT("edit passport details"),

    DATA_IMPORT_COMPLETE("data import complete"),

    IMPORT_DATA("import data"),

    EXPORT_DATA("export data"),

    SETTINGS_INFO("settings info"),

    /**
     * Unlike most labels this one uses capitals, and its wording also differs from
     * ANDROID_SETTING's "android setting screen", so the two are distinct strings.
     */
    ANDROID_SETTING_SCREEN("Android Setting Screen"),

    /**
     * Its label differs from that of ACCOUNTS_DASHBOARD only by letter case, so a case-insensitive
     * comparison of labels would treat the two screens as one.
     */
    ACCOUNTS_DASHBOARD_SCREEN("Accounts Dashboard"),

    SETUP_SURVEY("setup survey"),

    SETTINGS_SCREEN("settings screen"),

    APP_SETTINGS("app settings"),

    ACCOUNT_PROFILE("account profile"),

    EDIT_ACCOUNT_PROFILE("edit account profile"),

    WHATS_NEW("what's new"),

    /**
     * Second holder of "home dashboard", after DASHBOARD.
     */
    HOME_DASHBOARD("home dashboard"),

    ADD_PASSWORD("add password"),

    /**
     * The label reads "edit account details" and does not mention passwords; code that keys off
     * this text must use it as written.
     */
    EDIT_PASSWORD("edit account details"),

    SETUP_SURVEY_RESULT("setup survey results and tasks"),

    QUICK_SURVEY_RESULT("quick survey results tasks"),

    NETWORK_DASHBOARD("network dashboard"),

    NETWORK_UNSAFE_WIFI_ALERT("unsafe wifi alert details"),

    SUSPICIOUS_VPN_ALERT_DETAILS("suspicious vpn alert details"),

    SAFE_BROWSING_EDUCATION("safe browsing education"),

    SPLASH("splash"),

    PLAN_SELECTION("subscription plan selection"),

    COMPARE_PLAN("compare plans"),

    UPGRADE_TO_ADVANCED("upgrade to advanced"),

    SUBSCRIPTION_ACCOUNT_DETAILS("subscription account details"),

    ENABLE_AUTOFILL("enable password autofill instructions"),

    DELETE_ACCOUNT("delete account confirmation prompt"),

    /**
     * Label "upgrade to advanced screen" differs from UPGRADE_TO_ADVANCED's "upgrade to advanced"
     * only by the trailing word.
     */
    UPGRADE_TO_ADVANCE_SCREEN("upgrade to advanced screen"),

    DEVICE_DASHBOARD_SCREEN("device dashboard screen"),

    THEFT_ALERTS_PERMISSION_EDUCATION_SCREEN("theft alerts permission education screen"),

    THEFT_ALERTS_PERMISSION_EDUCATION("theft alerts permission education"),

    POST_PURCHASE_ENTITLEMENT_PROVISIONING_PROCESSING("post-purchase entitlement provisioning processing"),

    QUICK_SCAN("quick scan intro"),

    /**
     * Capitalised label "Profile"; an exact-case match on "profile" finds no constant here.
     */
    PROFILE("Profile"),

    CONTACT_PERMISSION_PRIMER("contacts permission primer"),

    PRIVACY_ADVISOR_CATEGORY_LIST("privacy advisor category list"),

    PRIVACY_ADVISOR_APP_ACCESS_DETAILS("privacy advisor - app access details"),

    PASSCODE_NOT_SET_ALERT_DETAILS("passcode not set alert details"),

    ROOT_DETECTION_ALERT_DETAILS("root detection alert details"),

    APP_INTRO("app intro"),

    USER_PROVISIONING_PROCESS("user provisioning process"),

    APP_THREAT_ALERT_DETAILS("app threat alert details"),

    FILE_THREAT_ALERT_DETAILS("file threat alert details"),

    DEVISE_ALERTS_LIST("device alerts list"),

    CA_CALLS_AND_TEXT("carrier agnostic calls and texts dashboard"),

    CA_USER_ADD_NUMBER_VERIFICATION("phone number verification - add phone number"),

    CA_USER_ENTER_SMS_CODE("phone number verification - enter sms code"),

    SERVICE_NOT_ELIGIBLE("service not eligible"),

    REVERSE_NUMBER_LOOKUP_FORM("reverse number lookup form"),

    /**
     * Second holder of "id dashboard", after IDENTITY.
     */
    ID_DASHBOARD("id dashboard"),

    SAFE_SHOPPING_AND_BANKING_OVERVIEW("safe shopping and banking overview screen"),

    SAFE_SHOPPING_AND_BANKING_CHROME_INSTRUCTIONS_DRAWER("safe shopping and banking chrome instructions drawer"),

    SAFE_SHOPPING_BANKING_CHROME_BROWSER("chrome browser"),

    /**
     * Shares "add password" with ADD_PASSWORD. The _SCREEN suffix in the name does not appear in
     * this label, unlike NETWORK_SCREEN or IDENTITY_SCREEN.
     */
    ADD_PASSWORD_SCREEN("add password"),

    SOCIAL_MEDIA_THREATS_LIST("social media threats list"),

    /**
     * Last constant, so it ends with a semicolon; a new constant added after it must change this
     * to a comma and carry the semicolon itself.
     */
    SOCIAL_MEDIA_THREATS_DETAILS("social media threats details");


    /**
     * Built from values() once during static initialization, which runs after every constant above
     * exists, so the list holds all of them in declaration order. It is a read-only Kotlin list,
     * and because values() returns a fresh array on every call, keeping this single list spares
     * callers of getEntries that copy.
     */
    private static final kotlin.enums.EnumEntries<AppScreen> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Label passed to the constructor; being final, it never changes after the constant is
     * created, and several constants may hold equal text.
     */
    private final String value;

    /**
     * Runs once per constant during class initialization; enum constructors are implicitly
     * private, so no further screens can be created at run time.
     */
    AppScreen(String value) {
        this.value = value;
    }

    /**
     * Returns the same list instance on every call. Its ordering matches ordinal(), so reordering
     * the constants above changes both the iteration order and the ordinals.
     */
    public static kotlin.enums.EnumEntries<AppScreen> getEntries() {
        return ENTRIES;
    }
    /**
     * Returns the label exactly as declared, including case and spacing; it is not derived from
     * name().
     */
    public final String getValue() {
        return value;
    }
}
