package app.di;

import android.app.Application;

import app.config2.ApplicationProvider;

/**
 * The start part's providers in the graph: the running application.
 */
final class StartBindings {
    private StartBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        ApplicationProvider applicationProvider = () -> application;
        graph.bind(ApplicationProvider.class, () -> applicationProvider);
    }
}
