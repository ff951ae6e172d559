package app.di;

import android.app.Application;
import app.analytics5.CarouselAnalytics;
import app.analytics8.AnalyticsHelper;
import app.dashboard3.AnnouncementState;
import app.events3.PlanChargesProvider;
import app.info.FeatureInfoPresenter;
import app.modules.WhatsNewModule;
import app.navigation2.Navigator;
import app.network.lookup.NetworkLookup;
import app.settings4.SurveyPreferenceStore;
import app.whatsnew.WhatsNewComponent;
import com.google.gson.Gson;
import compose.whatsnew.WhatsNewViewModel;
import features.FeatureGroup;
import rx.schedulers.Schedulers;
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
        graph.bindBuilder(WhatsNewComponent.Builder.class, () -> new WhatsNewFactory(graph));
    }

    /**
     * The What's New screen's component: one view model for the component, its plan charges from
     * the carrier's eligibility (the VoLTE-ineligible group skips the lookup) priced with the
     * remote configuration, its events through the graph's analytics and navigator.
     */
    static final class WhatsNewFactory implements WhatsNewComponent.Builder {
        private final AppComponent2 graph;
        private WhatsNewModule module = new WhatsNewModule();

        WhatsNewFactory(AppComponent2 graph) {
            this.graph = graph;
        }

        @Override
        public WhatsNewComponent.Builder whatsNewModule(WhatsNewModule module) {
            this.module = module;
            return this;
        }

        @Override
        public WhatsNewComponent build() {
            Application application = graph.applicationHolder.application;
            FeatureGroup volteIneligible = graph.get(NetworkLookup.class).get("volte_ineligible");
            PlanChargesProvider charges = OnboardingBindings.planCharges(graph);
            AnnouncementState announcements = new AnnouncementState(new SurveyPreferenceStore(
                    application.getSharedPreferences(application.getPackageName() + "_preferences", 0), new Gson()));
            WhatsNewViewModel viewModel = module.provideViewModel(graph.get(Navigator.class), charges, announcements,
                    new CarouselAnalytics(graph.get(AnalyticsHelper.class)), Schedulers.io(),
                    Schedulers.from(application.getMainExecutor()), volteIneligible);
            return new WhatsNewComponent() {
                @Override
                public WhatsNewViewModel getRouter() {
                    return viewModel;
                }

                /** Nothing is held for the screen beyond the view model, which clears itself. */
                @Override
                public void dismiss() {
                }
            };
        }

        @Override
        public WhatsNewComponent get() {
            return build();
        }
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
