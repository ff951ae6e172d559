/*
 * Bundles what push token handling needs: a set of token listeners, a token event log, an RxJava
 * scheduler and a logger. The constructor assigns the passed values, and messageSubject is created
 * here; as an RxJava PublishSubject it delivers only items emitted after a subscriber joins.
 */
package com.peltara.fcm.internal;

import app.fcm.TokenSource;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.notification3.NetworkSecurityIntents;
import app.push.token.PushTokenListener;

import com.google.firebase.messaging.t_2;
import com.peltara.shaded.slf4j.Logger;

import java.util.Set;

import rx.Scheduler;

public final class FcmTokenDependencies {
    public final Logger logger;
    public final Set<PushTokenListener> tokenListeners;
    public final NetworkSecurityIntents tokenEventLog;
    public final rx.subjects.PublishSubject<t_2> messageSubject = rx.subjects.PublishSubject.create();
    public final Scheduler scheduler;

    public FcmTokenDependencies(TokenSource tokenSource, NetworkSecurityIntents networkSecurityIntents, rx.Scheduler schedulerImpl) {
        int level = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(FcmTokenDependencies.class.getName());
        this.tokenListeners = tokenSource;
        this.tokenEventLog = networkSecurityIntents;
        this.scheduler = schedulerImpl;
    }
}
