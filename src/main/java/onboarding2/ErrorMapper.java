/*
 * Declares a single mapping from any Throwable to an OnboardingError.
 */
package onboarding2;

public interface ErrorMapper {
    OnboardingError map(Throwable throwable);
}
