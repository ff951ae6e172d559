package com.peltara.plugin.ui.pelvilor.internal.provisioning;

/**
 * Implemented by ProvisioningActivity; ProvisioningPresenter drives the screen only through these
 * calls.
 */
public interface ProvisioningView {

    /**
     * Finish the screen
     */
    void close();

    /**
     * Display the provisioning terms screen
     */
    void showSecondStep();

    /**
     * Leave the flow for the app home screen.
     */
    void navigateHome();

    /**
     * Display the advanced terms screen
     */
    void showFirstStep();

    /**
     * Launch the next screen
     */
    void launchNextScreen();

    /**
     * Pass the button backPressed to Leaf manager for back navigation
     * @return - true to intercept the event
     *           false if the event was not handled by leaf manager
     */
    boolean isLeafShowing();

    /**
     * Notify that the terms flow is done
     */
    void startProvisioning();
}
