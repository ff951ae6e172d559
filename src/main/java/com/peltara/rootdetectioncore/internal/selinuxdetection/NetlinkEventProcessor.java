/*
 * Drains SELinux netlink events on whatever thread runs it. It calls session.read() to refill
 * session.buffer, decodes each message in that buffer with NetlinkEvent.parse, and reads again
 * only once the buffer is empty. A setenforce event is published through the detector's executor
 * when the NETLINK_SOCKET_SELINUX_STATUS rule is enabled, and a policyload event is only logged.
 * The listener is cast to NetlinkSelinuxDetector, so it must be one.
 */
package com.peltara.rootdetectioncore.internal.selinuxdetection;

import com.peltara.shaded.slf4j.Logger;

import java.nio.Buffer;

import app.hashes.RootDetectionRule;
import rootdetection.selinux.SelinuxDetector;
import rootdetection.selinux.SelinuxPublishTask;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Process SelinuxStatus notifications from selinux netlink monitor socket.
 */
public final class NetlinkEventProcessor implements Runnable {
    public static final Logger LOG = LoggerFactory.getLogger(NetlinkEventProcessor.class.getName());
    public final SelinuxDetector listener;
    public final SelinuxNetlinkSession session;

    public NetlinkEventProcessor(
            final SelinuxNetlinkSession selinuxNetlinkSession,
            final SelinuxDetector listener) {
        session = selinuxNetlinkSession;
        this.listener = listener;
    }

    @Override
    public final void run() {
        SelinuxNetlinkSession.Status status;
        // The loop stops at the first status other than STATUS_SUCCESS, and that status is kept
        // for the shutdown log below.
        while ((status = session.read()) == SelinuxNetlinkSession.Status.STATUS_SUCCESS) {
            // Every parse call either moves the buffer position forward or throws after the buffer
            // is emptied, so this inner loop always ends.
            while (session.buffer.hasRemaining()) {
                try {
                    final NetlinkEvent selinuxNetlinkEvent;
                    try {
                        selinuxNetlinkEvent = NetlinkEvent.parse(session.buffer);
                    } catch (NetlinkEvent.NetlinkParseException e) {
                        // discard the unreadable rest of the buffer
                        ((Buffer) session.buffer).clear().limit(0);
                        // After clear().limit(0), hasRemaining() is false, so the rethrown
                        // exception is only logged by the outer catch, and the next read starts
                        // with a fresh buffer.
                        throw e;
                    }
                    // A null from parse, which means a malformed, unknown or too-short message,
                    // lands in the final else branch and is logged as unexpected.
                    if (selinuxNetlinkEvent instanceof NetlinkEvent.SetenforceEvent) {
                        // Any nonzero value counts as enforcing, for example 1 gives true and 0
                        // gives false.
                        boolean enforcing =
                                ((NetlinkEvent.SetenforceEvent) selinuxNetlinkEvent)
                                                .setenforce.enforced
                                        != 0;
                        NetlinkSelinuxDetector detector = (NetlinkSelinuxDetector) listener;
                        NetlinkSelinuxDetector.LOG.info(
                                "[root-detection] Selinux Netlink monitor socket state change, enforcing={}",
                                enforcing);
                        RootDetectionRule rule = detector.ruleProvider.getRule(
                                RootDetectionRule.Category.NETLINK_SOCKET_SELINUX_STATUS);
                        // When the rule is missing or disabled, the change is only logged; when
                        // enabled, the task runs on the detector's executor rather than on this
                        // thread.
                        if (rule != null && rule.isEnabled()) {
                            detector.executor.submit(new SelinuxPublishTask(detector, enforcing, rule));
                        }
                    } else if (selinuxNetlinkEvent instanceof NetlinkEvent.PolicyloadEvent) {
                        final int seqno =
                                ((NetlinkEvent.PolicyloadEvent) selinuxNetlinkEvent)
                                        .policyload.seqno;
                        NetlinkSelinuxDetector.LOG.info(
                                "[root-detection] Selinux Netlink monitor socket policy changd, seqno: {}",
                                seqno);
                    } else {
                        LOG.error(
                                "[root-detection] Unexpected NetlinkEvent: selinuxNetlinkEvent={}",
                                selinuxNetlinkEvent);
                    }
                } catch (NetlinkEvent.NetlinkParseException e) {
                    LOG.error("[root-detection] Error parsing selinuxNetlinkEvent from buffer", e);
                }
            }
        }
        boolean running;
        // The running flag is read while holding the session's monitor; when it is false, this
        // code neither closes the session nor reports a disconnect.
        synchronized (session) {
            running = session.running;
        }
        if (running) {
            LOG.info("[root-detection] NetlinkEventProcessor.run failed with error: {}, stopping", status);
            session.close();
            NetlinkSelinuxDetector detector = (NetlinkSelinuxDetector) listener;
            NetlinkSelinuxDetector.LOG.info("[root-detection] Selinux Netlink monitor socket disconnected");
            detector.onSocketDisconnected();
        }
    }
}
