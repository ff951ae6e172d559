/*
 * Lists kinds of sensitive data, with Unknown as the last constant. getEntries returns one shared
 * list built once from values() in declaration order, so inserting a constant shifts the ordinals
 * of those after it.
 */
package sensitivedata;

public enum SensitiveDataType {
    EmailAddress,
    PhoneNumber,
    MedicalInfo,
    NationalInfo,
    BankInfo,
    CreditCard,
    DriversLicense,
    PassportInfo,
    SocialMediaInfo,
    Username,
    Unknown;

    private static final kotlin.enums.EnumEntries<SensitiveDataType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SensitiveDataType> getEntries() {
        return ENTRIES;
    }
}
