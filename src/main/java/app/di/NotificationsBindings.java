package app.di;

import android.app.Application;

import com.att.mobilesecurity.analytics.mparticle.internal.AppboyReceiver;

import app.appboy.AppboyReceiverListener;
import app.relay.AppComponent;

/**
 * Part 16's providers in the graph (notifications, push, marketing messaging): the injection of
 * the Braze push-open receiver, which relays through the relay bus's launcher.
 */
final class NotificationsBindings {
    private NotificationsBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        graph.bind(AppboyReceiverListener.class, () -> new AppboyReceiverListener() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public void onAppboyReceived(AppboyReceiver appboyReceiver) {
                appboyReceiver.mNorbeVioIntentFactory = graph.get(AppComponent.class).getStartupComponent();
            }
        });
    }
}
