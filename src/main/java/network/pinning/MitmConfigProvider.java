package network.pinning;

import mitm.ProviderState;

public interface MitmConfigProvider {

    /**
     * Has no methods, so a listener receives no callbacks through this type.
     */
    interface Listener {
    }

    void refresh();

    MitmConfig getConfig();

    ProviderState getState();

    void setListener(Listener listener);
}
