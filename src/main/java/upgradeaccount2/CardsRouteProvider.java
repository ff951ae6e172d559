package upgradeaccount2;

import cards.CardsModule;
import com.att.mobilesecurity.application.AppComponent;
import javax.inject.Provider;

public interface CardsRouteProvider {
    UpgradeAccountViewModel getCardsGraph();

    /**
     * Builds the cards route provider implementation from a CardsModule; also usable as a
     * Provider.
     */
    interface Factory extends Provider<CardsRouteProvider> {
        AppComponent.CardsParentComponentImpl.CardsRouteProviderImpl createCards(CardsModule module);
    }
}
