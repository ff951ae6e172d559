/*
 * Declares onboarding preference access: four step flags, a completed flag with its getter, a
 * two-flag setter, a permission check by name, and a status stream.
 */
package app.welviro;

import flows.StatusStream;

public interface OnboardingPreferences {
    void setStepOne(boolean value);

    void setStepTwo(boolean value);

    void setStepThree(boolean value);

    void setStepFour(boolean value);

    void setCompleted(boolean value);

    void setFlags(boolean first, boolean second);

    boolean hasPermission(String permission);

    boolean isCompleted();

    StatusStream getStatusFlow();
}
