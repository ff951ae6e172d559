package app.di;

import com.peltara.logmanagercore.LogManagerComponent;

import app.di.providers.FeedbackLogManagerProvider;

/**
 * The logging part's providers in the graph: the log manager's file settings, a new provider on
 * each call.
 */
final class LoggingBindings {
    private LoggingBindings() {
    }

    static void bind(AppComponent2 graph) {
        LogManagerComponent logManagerComponent = FeedbackLogManagerProvider::new;
        graph.bind(LogManagerComponent.class, () -> logManagerComponent);
    }
}
