/*
 * Static setters that each write one dependency straight into a MonitorService field, which works
 * because both classes share this package. No setter checks its argument, so calling a setter
 * again, or with null, replaces the earlier value.
 */
package com.peltara.plugin.att.vpn.embedded;

import app.network2.AndroidNetworkMonitor;

import app.safebrowsing5.HolderProvider;

import features.FeatureGroup;

import lifecycle.LifecycleState;

public final class MonitorServiceInjector {

    /**
     * The connection object is stored exactly as passed, with no copy or wrapping.
     */
    public static void setAttVpnConnection(MonitorService service, com.att.vpnsdk.f_2 connection) {
        service.mAttVpnConnection = connection;
    }

    public static void setExclusionListObserver(MonitorService service, ExclusionListObserver observer) {
        service.mExclusionListChangedObserver = observer;
    }

    public static void setMonitorServiceLifecycle(MonitorService service, LifecycleState<Boolean> lifecycle) {
        service.mMonitorServiceLifecycle = lifecycle;
    }

    public static void setMonitorServiceLifecycleGroup(MonitorService service, FeatureGroup group) {
        service.mMonitorServiceLifecycleGroup = group;
    }

    public static void setNetworkInfoProvider(MonitorService service, AndroidNetworkMonitor monitor) {
        service.mNetworkInfoProvider = monitor;
    }

    public static void setSafeBrowsingSettingStore(MonitorService service, HolderProvider provider) {
        service.mSafeBrowsingSettingStore = provider;
    }

    public static void setVpnProfileStore(MonitorService service, VpnProfileStore store) {
        service.mVpnProfileStore = store;
    }
}
