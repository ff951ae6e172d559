/*
 * Listener contract for registration start, update and stop, each tied to a RegistrationScreen.
 */
package app.provisioning3;

import premium.provisioning.PlanType;

public interface RegistrationCallback {
    void notifyStart(RegistrationScreen screen, PlanType planType);

    void notifyStop(RegistrationScreen screen);

    void notifyUpdate(RegistrationScreen screen, PlanType planType);
}
