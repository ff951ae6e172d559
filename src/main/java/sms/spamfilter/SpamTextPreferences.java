package sms.spamfilter;

import kotlinx.coroutines.flow.Flow;

/**
 * Storage contract for the spam text feature. It covers access, refresh and session tokens, user
 * and key credentials, device and user IDs, and the enabled flag. It also covers timing values
 * such as expiry, last check and retry delay, reset and clear operations, and an observable
 * analyzed count.
 */
public interface SpamTextPreferences {

    String getAccessToken();

    void setAccessToken(String accessToken);

    void setRalvetixUser(String user);

    void setRalvetixKey(String key);

    void setLastCheck(long lastCheck);

    long getLastCheck();

    String getRalvetixUser();

    String getRalvetixKey();

    String getRefreshToken();

    String getSessionId();

    boolean isEnabled();

    String getDeviceId();

    void setRefreshToken(String token);

    void clearSession();

    void setSessionId(String sessionId);

    long getExpiryTime();

    void setDeviceId(String guid);

    void setUserId(String userId);

    String getUserId();

    void setAccessKey(String accessKey);

    String getAccessKey();

    void resetPreferences();

    void setEnabled(boolean enabled);

    void setExpiryTime(long ttl);

    void setRetryDelay(long delay);

    Flow<Integer> observeAnalyzedCount();

    long getRetryDelay();

    void clearTokens();

}
