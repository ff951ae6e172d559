package com.telteno.upstream;

/**
 * Plain holder whose fields all start null. A new field also needs copying in
 * CollectApplicationInfoCallable.
 */
public final class UpstreamConfig {
    // Basic Upstream parameters
    public String source;
    public String tenantId;
    public String language;
    public String brandKey;
    public String baseTenantId; // base tenant id for base v2

    // Default constructor
    public UpstreamConfig() {
        source   = null;
        tenantId = null;
        language = null;
        brandKey = null;
        baseTenantId = null;
    }
}
