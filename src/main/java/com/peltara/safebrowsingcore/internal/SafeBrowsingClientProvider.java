/*
 * Keeps the single categorization client in a static field on PcpUrlCategorizationClient.
 */
package com.peltara.safebrowsingcore.internal;

import app.safebrowsing5.SafeBrowsingClient;
import safebrowsing.PcpUrlCategorizationClient;

/**
 * The process's one categorization client, made on first use.
 */
public final class SafeBrowsingClientProvider {
    private SafeBrowsingClientProvider() {
    }

    /**
     * Synchronized so that two concurrent first calls still create only one client.
     */
    public static synchronized SafeBrowsingClient getInstance() {
        if (PcpUrlCategorizationClient.instance == null) {
            PcpUrlCategorizationClient.instance = new PcpUrlCategorizationClient();
        }
        return PcpUrlCategorizationClient.instance;
    }
}
