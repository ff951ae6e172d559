package model;

/**
 * A country by its ISO 3166 two-letter code (for example "US"); also a country hint for the phone
 * parser.
 */
public final class RegionCode extends AssetsFragment {
    public final String code;

    public RegionCode(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RegionCode && java.util.Objects.equals(code, ((RegionCode) other).code);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(code);
    }

    @Override
    public String toString() {
        return "RegionCode(" + code + ")";
    }
}
