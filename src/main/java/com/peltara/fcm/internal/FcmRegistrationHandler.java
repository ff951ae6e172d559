/*
 * Holds what push registration handling needs: the token manager that stores and publishes tokens,
 * the token dependencies bundle and a logger named after the class; the constructor only stores
 * them.
 */
package com.peltara.fcm.internal;

import com.peltara.shaded.slf4j.LoggerFactory;
import app.push.PushTokenManager;

import com.peltara.shaded.slf4j.Logger;

public final class FcmRegistrationHandler {
    public final Logger logger;
    public final PushTokenManager tokenManager;
    public final FcmTokenDependencies dependencies;

    public FcmRegistrationHandler(PushTokenManager pushTokenManager, FcmTokenDependencies fcmTokenDependencies) {
        int level = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(FcmRegistrationHandler.class.getName());
        this.tokenManager = pushTokenManager;
        this.dependencies = fcmTokenDependencies;
    }
}
