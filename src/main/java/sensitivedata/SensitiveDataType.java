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

    /**
     * Built once from values() when the enum loads. getEntries always returns this same instance.
     */
    private static final rq0.a_2<SensitiveDataType> ENTRIES = cf.a_2.j(values());

    public static rq0.a_2<SensitiveDataType> getEntries() {
        return ENTRIES;
    }
}
