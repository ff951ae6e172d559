package app.di;

import android.app.Application;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsListener;
import app.metrics.MetricsBuilder;

import standin.analytics.LocalAnalytics;

/**
 * The onboarding and sign-in part's providers in the graph: the analytics logger and listener that
 * the rest client reports its calls to (kept locally, see stubs/standin/analytics).
 */
final class OnboardingBindings {
    private OnboardingBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        graph.bind(AnalyticsComponent.class, () -> {
            LocalAnalytics analytics = new LocalAnalytics();
            return new AnalyticsComponent() {
                @Override
                public Application application() {
                    return application;
                }

                @Override
                public MetricsBuilder getLogger() {
                    return analytics;
                }

                @Override
                public AnalyticsListener getListener() {
                    return analytics;
                }
            };
        });
    }
}
