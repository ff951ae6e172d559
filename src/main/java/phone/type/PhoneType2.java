package phone.type;

/**
 * The line type of a number, as PhoneTypeMapper groups libphonenumber's types.
 */
public enum PhoneType2 {
    FIXED,
    MOBILE,
    FIXED_OR_MOBILE,
    TOLL_FREE,
    PREMIUM,
    VOIP,
    OTHER,
    UNKNOWN
}
