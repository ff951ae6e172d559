package com.peltara.networksecurity.internal;

import android.content.Intent;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.IOException;

import app.relay.RelayHandler;
import net.selleria.ProbeType;

/**
 * NetworkSecurityService's captive_portal_detection work, which CaptivePortalResponder enqueues for
 * a Wi-Fi network being evaluated and CaptivePortalStatusChecker while it is behind a portal: the
 * endpoints of ProbeType are probed in turn, and the Wi-Fi network is free as soon as one answers
 * as expected, else behind a captive portal. The verdict goes to the module's network state
 * (onCaptivePortalResult), which publishes it to its listeners.
 */
public final class CaptivePortalDetection implements RelayHandler {
    private static final Logger logger = LoggerFactory.getLogger(CaptivePortalDetection.class.getName());
    private final NetworkSecurityModule module;

    public CaptivePortalDetection(NetworkSecurityModule module) {
        this.module = module;
    }

    @Override
    public void handleIntent(Intent intent) {
        if (!module.isInitialized()) {
            logger.error("Network Security captive portal detection before initialize");
            return;
        }
        boolean captivePortal = true;
        for (ProbeType probeType : ProbeType.values()) {
            try {
                if (!probeType.getDetector().probe()) {
                    captivePortal = false;
                    break;
                }
            } catch (IOException e) {
                logger.warn("Captive portal probe " + probeType + " failed", e);
            }
        }
        module.getNetworkInfo().onCaptivePortalResult(captivePortal);
    }

    @Override
    public String[] requiredPermissions() {
        return new String[]{"com.peltara.networksecurity.captive_portal_detection"};
    }
}
