/*
 * Captive-check probe whose response counts as expected only for HTTP 204 with a null or empty
 * bodyHash; anything else makes ProbeBase.probe report detection.
 */
package net.selleria;

import com.peltara.networksecurity.probing.ConnectionResult;

import org.apache.commons.lang3.StringUtils;

public final class NoContentProbe extends ProbeBase {

    @Override
    public final boolean isExpected(ConnectionResult result) {

        boolean isContentEmpty = StringUtils.isEmpty(result.bodyHash);

        return result.responseCode == 204 && isContentEmpty;
    }

    public NoContentProbe(String probeUrl) {
        super(probeUrl);
    }
}
