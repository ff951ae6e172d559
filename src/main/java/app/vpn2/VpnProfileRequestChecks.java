/*
 * Classifies a throwable as an authentication failure only when it is a VpnProfileRequestException
 * whose error is AUTH_FAILED; null gives false.
 */
package app.vpn2;

import app.vpn6.ConnectionDetails;

import com.peltara.plugin.pelvilor.vpn.VpnProfileRequestException;

public final class VpnProfileRequestChecks {
    public static boolean isAuthFailure(Throwable throwable) {
        return throwable instanceof VpnProfileRequestException &&
                ((VpnProfileRequestException) throwable).error == ConnectionDetails.ConnectionError.AUTH_FAILED;
    }
}
