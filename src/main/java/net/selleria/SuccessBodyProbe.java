/*
 * Probe that accepts only HTTP 200 whose bodyHash contains "success" exactly twice, ignoring case
 * through Locale.US lowercasing; one or three occurrences make ProbeBase.probe report detection.
 */
package net.selleria;

import java.util.Locale;

import com.peltara.networksecurity.probing.ConnectionResult;

import org.apache.commons.lang3.StringUtils;

public final class SuccessBodyProbe extends ProbeBase {

    @Override
    public final boolean isExpected(ConnectionResult result) {

        boolean bodyMatches = StringUtils.countMatches(result.bodyHash.toLowerCase(Locale.US), "Success".toLowerCase(Locale.US)) == 2;

        return result.responseCode == 200 && bodyMatches;
    }

    public SuccessBodyProbe(String probeUrl) {
        super(probeUrl);
    }
}
