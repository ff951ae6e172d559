/*
 * Gathers the Application and the network monitor from the CopyServiceProvider registered in
 * ServiceLocator, plus a new SdkVersion, once at construction. PrivateDnsModeCallback reads the
 * private DNS mode through this holder's networkStateProvider.
 */
package com.peltara.safebrowsingcore.internal;

import android.app.Application;

import copy.CopyServiceProvider;
import app.device2.SdkVersion;
import app.di.components.ServiceLocator;
import dns.DnsResolver;
import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.shaded.slf4j.Logger;

/**
 * The services SafeBrowsing relies on.
 */
public final class SafeBrowsingDependencies {

    public static final Logger LOG;

    public final Application application;
    public final DnsResolver networkStateProvider;
    public final SdkVersion sdkVersion;

    /**
     * Not set by this class and null until assigned elsewhere.
     */
    public PrivateDnsModeCallback privateDnsCallback;

    static {
        int logLevel = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(SafeBrowsingDependencies.class.getName());
    }

    /**
     * ServiceLocator must already hold a CopyServiceProvider when this runs, since two fields are
     * taken from it.
     */
    public SafeBrowsingDependencies() {
        SdkVersion sdkVersion = new SdkVersion();
        Application application = ServiceLocator.get(CopyServiceProvider.class).application();
        DnsResolver networkStateProvider = ServiceLocator.get(CopyServiceProvider.class).getNetworkMonitor();
        this.sdkVersion = sdkVersion;
        this.application = application;
        this.networkStateProvider = networkStateProvider;
    }

}
