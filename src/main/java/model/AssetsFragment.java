package model;

/**
 * A hint that helps the phone parser find the country of a number. The parser tries the kinds in
 * the order of ParsedCountryPicker.CLASS_ORDER; a country hint is a RegionCode.
 */
public abstract class AssetsFragment {

    /** The country of the line's carrier. */
    public static final class Carrier extends AssetsFragment {
    }

    /** A country named by a secondary source. */
    public static final class Secondary extends AssetsFragment {
    }

    /** A country taken from another number seen with this one. */
    public static final class Number extends AssetsFragment {
    }

    /** A hint of a kind the parser does not handle. */
    public static final class Unsupported extends AssetsFragment {
    }

    /** A hint the parser skips. */
    public static final class Ignored extends AssetsFragment {
    }

    /** A hint taken from the account's number mapping. */
    public static final class AccountMapping extends AssetsFragment {
    }
}
