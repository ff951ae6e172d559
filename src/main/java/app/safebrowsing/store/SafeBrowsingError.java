package app.safebrowsing.store;

import metrics.SafeBrowsingErrorType;

/**
 * A safe-browsing failure as the error store keeps it: its kind, detail, the server's host and
 * address, how often it happened and the encrypted DNS URL in use.
 */
public abstract class SafeBrowsingError {
    public abstract SafeBrowsingErrorType getType();

    public abstract String getDetail();

    public abstract String getHostname();

    public abstract String getIp();

    public abstract int getCount();

    public abstract String getEncryptedDnsUrl();

    public abstract static class Builder {
    }
}
