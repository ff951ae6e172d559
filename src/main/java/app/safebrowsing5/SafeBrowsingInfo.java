/*
 * Abstract value that holds an enabled flag, a list of longs and an identifier.
 */
package app.safebrowsing5;

import java.util.List;

public abstract class SafeBrowsingInfo {
    public abstract boolean isEnabled();

    public abstract List<Long> getDnsServers();

    public abstract String getIdentifier();
}
