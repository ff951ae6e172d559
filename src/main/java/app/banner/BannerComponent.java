package app.banner;

import app.init2.Provider;
import app.pending.NorreDorComponent;
import app.premium.QuickSurveyViewModel;
import app.screens.AttributionUtils;

import com.att.mobilesecurity.application.AppComponent;

/**
 * Extends NorreDorComponent, so it also hands out the pending banner's dialog component
 * provider.
 */
public interface BannerComponent extends NorreDorComponent {

    /**
     * The builder takes an AttributionUtils through attachBanner.
     */
    public interface BannerComponentBuilder extends Provider<BannerComponent> {
        AppComponent.ComponentScopeA3 attachBanner(AttributionUtils attribution);
    }

    void refresh();
    QuickSurveyViewModel getState();
}
