/*
 * An application provider that also hands out a CallNotificationPresenter and a HiyaCallNotifier.
 */
package app.hiya.push;

import app.config2.ApplicationProvider;

public interface HiyaComponent extends ApplicationProvider {
    CallNotificationPresenter getCallNotifier();

    HiyaCallNotifier getNotifier();
}
