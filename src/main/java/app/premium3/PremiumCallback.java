/*
 * Declares a callback that answers readiness and is told of completion.
 */
package app.premium3;

public interface PremiumCallback {
    boolean isReady();

    void onComplete();
}
