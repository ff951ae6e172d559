/*
 * Callback that marks the card host active each time onActive fires.
 */
package app.ui5;

public final class ActiveCallback
extends CardItemClickHandler.Callback {
    public final CardItemClickHandler.Host host;

    public ActiveCallback(CardItemClickHandler.Host host) {
        this.host = host;
    }

    @Override
    public void onActive() {
        this.host.setActive(true);
    }
}
