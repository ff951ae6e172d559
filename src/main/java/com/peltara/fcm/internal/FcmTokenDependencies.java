package com.peltara.fcm.internal;

import app.fcm.TokenSource;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.notification3.NetworkSecurityIntents;
import app.push.token.PushTokenListener;

import com.google.firebase.messaging.t_2;
import com.peltara.shaded.slf4j.Logger;

import java.util.Set;

import rx.o_2;

/**
 * Holds the collaborators used for FCM token handling. Every field is fixed at construction;
 * messageSubject is created per instance rather than passed in.
 */
public final class FcmTokenDependencies {
    public final Logger logger;
    public final Set<PushTokenListener> tokenListeners;
    public final NetworkSecurityIntents tokenEventLog;
    public final i11.b_2<t_2> messageSubject = i11.b_2.f0();
    public final o_2 scheduler;

    public FcmTokenDependencies(TokenSource tokenSource, NetworkSecurityIntents networkSecurityIntents, rx.internal.schedulers.a_2 schedulerImpl) {
        int level = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(FcmTokenDependencies.class.getName());
        this.tokenListeners = tokenSource;
        this.tokenEventLog = networkSecurityIntents;
        this.scheduler = schedulerImpl;
    }
}
