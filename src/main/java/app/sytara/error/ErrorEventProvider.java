/*
 * Application provider that can also hand out the onboarding error event sender.
 */
package app.sytara.error;

import com.att.mobilesecurity.sytara.OnboardingSytaraErrorEventSenderImpl;

import app.config2.ApplicationProvider;

public interface ErrorEventProvider extends ApplicationProvider {
    OnboardingSytaraErrorEventSenderImpl getErrorEventSender();
}
