package app.refreshtoken;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.elrelor.RefreshTokenResult;

import sms.spamfilter.SpamTextPreferences;

/**
 * Stores a successful refresh-token result in the spam text preferences, under the keys that the
 * access-token request and the refresh-token expiry check read. Error results change nothing.
 */
public final class SessionEventCollector implements FlowCollector<RefreshTokenResult> {

    public final TokenExpiryChecker sink;

    public SessionEventCollector(TokenExpiryChecker sink) {
        this.sink = sink;
    }

    @Override
    public final Object emit(RefreshTokenResult it, Continuation<? super Unit> continuation) {
        if (it instanceof RefreshTokenResult.Success) {
            RefreshTokenResult.Success success = (RefreshTokenResult.Success) it;
            SpamTextPreferences preferences = sink.getMsgStorage();
            preferences.setAccessToken(success.getRefreshToken());
            preferences.setAccessKey(success.getValidTill());
            preferences.setRalvetixUser(success.getClientId());
        }
        return Unit.INSTANCE;
    }
}
