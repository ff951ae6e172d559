package app.di;

import app.analytics.AnalyticsComponent;
import app.di.factory.SafeBrowsingReceiver;
import app.notify.model.NotificationController;
import app.safebrowsing6.RecentUrlCache;

/**
 * Part 8's providers in the graph (safe browsing and VPN): the relay handler of the blocked-site
 * notification's actions, which ShellBindings adds to the relay.
 */
final class SafeBrowsingBindings {
    private SafeBrowsingBindings() {
    }

    /**
     * Proceed puts the site on the recent-URL allow list that the URL checker reads and takes the
     * warning down; proceed and dismiss are tracked.
     */
    static SafeBrowsingReceiver safeBrowsingReceiver(AppComponent2 graph) {
        return new SafeBrowsingReceiver(graph.get(NotificationController.class), RecentUrlCache.getInstance(),
                graph.get(AnalyticsComponent.class).getListener());
    }
}
