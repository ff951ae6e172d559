package app.persistence;

/**
 * Looks up throttle data by key and reports its expiry in milliseconds.
 */
public interface RecordStore {

    UrlNotificationThrottleData findByKey(String key);

    long getExpiryMillis(UrlNotificationThrottleData urlNotificationThrottleData);
}
