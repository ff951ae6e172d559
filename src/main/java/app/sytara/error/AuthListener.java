/*
 * Receives onboarding error event data through a single addListener method.
 */
package app.sytara.error;

public interface AuthListener {
    void addListener(OnboardingSytaraErrorEventData errorEventData);
}
