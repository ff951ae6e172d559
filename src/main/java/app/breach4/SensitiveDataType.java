/*
 * Lists eleven constants ending with Unknown, and exposes them as a Kotlin EnumEntries list built
 * once from values().
 */
package app.breach4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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

    public static EnumEntries<SensitiveDataType> getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
