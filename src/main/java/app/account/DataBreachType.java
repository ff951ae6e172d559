/*
 * Lists breach and password-risk categories, each tied to a snake_case key returned by getType.
 * For every constant the key equals its name in lower case, and getEntries returns one list of all
 * constants in declaration order, built once at class load.
 */
package app.account;

public enum DataBreachType {
    EMAILS_BREACHED("emails_breached"),
    PERSONAL_EMAILS_BREACHED("personal_emails_breached"),
    EDUCATIONAL_EMAILS_BREACHED("educational_emails_breached"),
    OTHER_EMAILS_BREACHED("other_emails_breached"),
    PHONE_NUMBERS_BREACHED("phone_numbers_breached"),
    DRIVER_LICENSES_BREACHED("driver_licenses_breached"),
    MEDICAL_IDS_BREACHED("medical_ids_breached"),
    PASSPORTS_BREACHED("passports_breached"),
    BANK_ACCOUNTS_BREACHED("bank_accounts_breached"),
    CREDIT_CARDS_BREACHED("credit_cards_breached"),
    SSN_BREACHED("ssn_breached"),
    SOCIAL_ACCOUNT_ALERTS("social_account_alerts"),
    WEAK_PASSWORDS("weak_passwords"),
    DUPLICATE_PASSWORDS("duplicate_passwords"),
    /**
     * The trailing comma before the lone semicolon is legal Java and lets new constants be
     * appended without editing the previous line.
     */
    PASSWORDS_BREACHED("passwords_breached"),
    ;

    private static final kotlin.enums.EnumEntries<DataBreachType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final String type;

    DataBreachType(String type) {
        this.type = type;
    }

    public static kotlin.enums.EnumEntries<DataBreachType> getEntries() {
        return ENTRIES;
    }

    public final String getType() {
        return type;
    }
}
