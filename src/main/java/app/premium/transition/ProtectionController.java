/*
 * Controller contract exposing count, description, transition state and readiness flags, with
 * setters for active, level, visibility and status plus account type.
 */
package app.premium.transition;

import account2.AccountSettings;

import premium.provisioning.TransitionState;

public interface ProtectionController {
    int getCount();

    String getDescription();

    TransitionState getTransitionState();

    boolean isConnected();

    boolean isReady();

    void refresh();

    void reset();

    void setActive(boolean active);

    void setLevel(int level);

    void setStatus(TransitionState state, AccountSettings.AccountType accountType);

    void setVisible(boolean visible);
}
