package app.ralvetix;

import app.elrelor.AccessTokenResult;

import sms.spamfilter.SpamTextPreferences;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Saves a successful access token and its absolute expiry time into spam text preferences. Error
 * results change nothing.
 */
public final class TokenFlowCollector<T> implements FlowCollector {

    public final TokenExpiryChecker state;

    public TokenFlowCollector(TokenExpiryChecker state) {
        this.state = state;
    }

    @Override
    public final Object a(Object value, Continuation continuation) {
        AccessTokenResult result = (AccessTokenResult) value;
        TokenExpiryChecker observer = this.state;
        observer.getClass();

        if (result instanceof AccessTokenResult.Success) {
            observer.logger.getClass();
            AccessTokenResult.Success success = (AccessTokenResult.Success) result;
            String accessToken = success.accessToken;
            SpamTextPreferences preferences = observer.msgStorage;
            preferences.setSessionId(accessToken);
            // The expiry arrives as seconds in a string. A non-numeric value makes Long.parseLong
            // throw.
            long expiryMs = TimeUnit.SECONDS.toMillis(Long.parseLong(success.expiry));
            // For example, expiry "3600" fetched at time T stores T + 3,600,000 as the expiry
            // timestamp.
            String userId = String.valueOf(System.currentTimeMillis() + expiryMs);
            preferences.setUserId(userId);
        } else if (result instanceof AccessTokenResult.Error) {
            observer.logger.getClass();
        }

        return Unit.INSTANCE;
    }
}
