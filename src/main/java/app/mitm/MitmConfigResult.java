/*
 * Abstract read-only view of a parsed MITM config: the config itself, its TTL and its version
 * string.
 */
package app.mitm;

import network.pinning.MitmConfig;

public abstract class MitmConfigResult {

    public abstract MitmConfig getMitmConfig();


    public abstract int getTtl();


    public abstract String getVersion();
}
