/*
 * Holds one SELinux netlink monitor's pieces: the reader thread, the session and the event
 * processor that drains it. Those three fields start null and are set from outside; an SdkVersion
 * is created eagerly.
 */
package com.peltara.rootdetectioncore.internal.selinuxdetection;

import com.peltara.shaded.slf4j.Logger;

import app.device2.SdkVersion;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class SelinuxNetlinkMonitor {

    public static final Logger LOG = LoggerFactory.getLogger(SelinuxNetlinkMonitor.class.getName());

    public Thread thread;

    public SelinuxNetlinkSession session;

    public NetlinkEventProcessor eventProcessor;

    public final SdkVersion sdkVersion = new SdkVersion();

    public SelinuxNetlinkMonitor() {
    }

}
