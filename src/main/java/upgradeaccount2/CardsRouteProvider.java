/*
 * Supplies an UpgradeAccountViewModel through getCardsGraph, with a factory that builds a provider
 * from a CardsModule.
 */
package upgradeaccount2;

import cards.CardsModule;
import app.init2.Provider;

public interface CardsRouteProvider {
    UpgradeAccountViewModel getCardsGraph();

    interface Factory extends Provider<CardsRouteProvider> {
        CardsRouteProvider createCards(CardsModule module);
    }
}
