package app.di;

import app.info.FeatureInfoPresenter;
import com.att.mobilesecurity.ui.feature.info.FeatureInfoSubcomponent;

/**
 * Part 3's providers in the graph (home dashboard, alerts, insights, surveys): the components of
 * the dashboard's screens.
 */
final class DashboardBindings {
    private DashboardBindings() {
    }

    static void bind(AppComponent2 graph) {
        graph.bindBuilder(FeatureInfoSubcomponent.Factory.class, FeatureInfoFactory::new);
    }

    /**
     * The feature information screen's component: its presenter shows the topic on the screen it
     * was built for.
     */
    static final class FeatureInfoFactory implements FeatureInfoSubcomponent.Factory {
        @Override
        public FeatureInfoSubcomponent createFeatureInfoComponent(app.info.FeatureInfoBinder binder) {
            return activity -> activity.presenter = new FeatureInfoPresenter(binder.getView());
        }

        /**
         * Without a binder the component presents on the screen it injects.
         */
        @Override
        public FeatureInfoSubcomponent get() {
            return activity -> activity.presenter = new FeatureInfoPresenter(activity);
        }
    }
}
