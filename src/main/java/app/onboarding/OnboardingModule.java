package app.onboarding;

/**
 * Module instance that AttOneAppApplication.createComponent() hands to AppComponent2; it carries no
 * state of its own.
 */
public final class OnboardingModule {
}
