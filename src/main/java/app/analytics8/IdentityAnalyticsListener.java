/*
 * Declares the callbacks an identity analytics consumer exposes: start and stop hooks, identity
 * getters, per-type breach counts, and an unlock flag.
 */
package app.analytics8;

import app.account.DataBreachType;

public interface IdentityAnalyticsListener {
    void onStart();

    void onStop();

    String getUserId();

    String getDeviceId();

    String getAccountType();

    void setAlteFenUnlocked(boolean unlocked);

    void reportBreachCount(DataBreachType type, int count);

    String getEmailAddress();

    boolean isAlteFenUnlocked();
}
