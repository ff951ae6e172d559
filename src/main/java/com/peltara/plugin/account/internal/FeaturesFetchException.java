package com.peltara.plugin.account.internal;

/**
 * The features fetch failed (request or answer); logAsError says whether the failure is logged
 * as an error or only as information.
 */
public final class FeaturesFetchException extends Exception {
    public boolean logAsError = true;
}
