/*
 * Declares a fetch by version name that yields a single VPN result code.
 */
package app.remote2;

import app.vpn6.VpnResultCode;

import rx.Single;

public interface RemoteLookupSource {

    Single<VpnResultCode> fetch(String versionName);
}
