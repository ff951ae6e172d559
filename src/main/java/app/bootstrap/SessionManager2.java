/*
 * Holds push-session settings, a scheduler, a logger and a BehaviorSubject of push tokens, built
 * from eight values whose order matches ServiceFactory case 0. A BehaviorSubject hands its latest
 * item to each new subscriber.
 */
package app.bootstrap;

import android.content.Context;

import com.peltara.shaded.slf4j.Logger;

import app.push.token.PushToken;
import app.push.token.PushTokenProvider;
import app.push.token.PushTokenRefresher;

import rx.Observable;

import features.FeatureGroup;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class SessionManager2 implements PushTokenProvider {
    public final String apiKey;
    public final String apiSecret;
    public final rx.subjects.BehaviorSubject<PushToken> tokenSubject;
    public final Context context;
    public final String clientId;
    public final FeatureGroup featureGroup;
    /**
     * The only non-final field, and the constructor never sets it, so it starts as null.
     */
    public PushToken pushToken;
    /**
     * TaskCompleteListener reads this field and scheduler directly from the object, which is why
     * both are public.
     */
    public final Logger logger;
    public final String deviceId;
    public final rx.Scheduler scheduler;
    public final PushTokenRefresher tokenRefresher;

    public SessionManager2(FeatureGroup featureGroup, String clientId, String deviceId, String apiKey, String apiSecret, PushTokenRefresher tokenRefresher, rx.Scheduler scheduler, Context context) {
        super();
        // Created empty, so subscribers receive no item until one is emitted.
        rx.subjects.BehaviorSubject tokenSubject = rx.subjects.BehaviorSubject.create();
        this.logger = LoggerFactory.getLogger(SessionManager2.class.getName());
        this.featureGroup = featureGroup;
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.tokenRefresher = tokenRefresher;
        this.scheduler = scheduler;
        this.context = context;
        this.tokenSubject = tokenSubject;
    }

    public SessionManager2() {
        throw null;
    }

    @Override
    public final PushToken getToken() {
        throw null;
    }

    @Override
    public final Observable<PushToken> observeToken() {
        throw null;
    }
}
