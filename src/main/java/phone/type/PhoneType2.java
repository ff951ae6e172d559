package phone.type;

public enum PhoneType2 {

    FIXED,
    MOBILE,
    FIXED_OR_MOBILE,
    PREMIUM,
    TOLL_FREE,
    VOIP,
    OTHER,
    UNKNOWN;

    /**
     * Gives the lower-cased constant name, so TOLL_FREE becomes "toll_free" and the underscores
     * stay.
     */
    public String id() {
        return name().toLowerCase();
    }
}
