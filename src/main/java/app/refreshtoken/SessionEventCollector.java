package app.refreshtoken;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.elrelor.RefreshTokenResult;

import sms.spamfilter.SpamTextPreferences;

public final class SessionEventCollector<T> implements FlowCollector {

    public final TokenExpiryChecker sink;

    public SessionEventCollector(TokenExpiryChecker sink) {
        this.sink = sink;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        RefreshTokenResult it = (RefreshTokenResult) value;
        if (it instanceof RefreshTokenResult.Success) {
            RefreshTokenResult.Success success = (RefreshTokenResult.Success) it;
            String token = success.token;
            SpamTextPreferences preferences = sink.preferences;
            preferences.setToken(token);
            preferences.setTokenExpiry(success.tokenExpiry);
            preferences.setRefreshToken(success.refreshToken);
        }
        return Unit.INSTANCE;
    }
}
