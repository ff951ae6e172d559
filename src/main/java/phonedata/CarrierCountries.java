package phonedata;

import com.google.common.collect.ImmutableMap;

/**
 * Countries of mobile carriers, keyed "mcc|mnc". The parser's carrier hint looks up the key of a
 * line whose carrier code is unknown ("null|null"), which names no country; no carrier table is
 * shipped with this build.
 */
public final class CarrierCountries {
    public static final ImmutableMap<String, String> byCarrier = ImmutableMap.of();

    private CarrierCountries() {
    }
}
