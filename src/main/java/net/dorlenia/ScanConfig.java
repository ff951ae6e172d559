/*
 * Mutable holder for cloud lookup settings. The four-argument constructor always sets useHeaders
 * to false, while the empty one leaves every field at its default.
 */
package net.dorlenia;

public final class ScanConfig {
    public String token;
    public String apiKey;
    public boolean useHeaders;
    public String ppgId;
    public String tenant;

    public ScanConfig(String str, String str2, String str3, String str4) {
        this.token = str;
        this.apiKey = str2;
        this.useHeaders = false;
        this.ppgId = str3;
        this.tenant = str4;
    }

    public ScanConfig() {
    }
}
