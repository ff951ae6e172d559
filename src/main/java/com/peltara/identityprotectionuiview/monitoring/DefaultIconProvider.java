/*
 * Maps each alert category that AlertNavigator asks about to a fixed drawable resource id, and
 * also gives one color resource id for highlighting icons. The class holds no state and each
 * method returns a constant, so one instance can serve any number of callers and repeated calls
 * always give the same id.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.ui.alerts.AlertNavigator;
import com.peltara.resources.ColorResources;
import com.peltara.resources.DrawableResources;

/**
 * Supplies the icon drawables and highlight color for monitoring alerts.
 */
public class DefaultIconProvider implements AlertNavigator {

    @Override
    public int getSocialMediaAccountIcon() {
        return DrawableResources.ic_socialmedia_account;
    }

    @Override
    public int getReputationAlertIcon() {
        return DrawableResources.ic_reputation_alert;
    }

    @Override
    public int getPassportIcon() {
        return DrawableResources.ic_passport;
    }

    @Override
    public int getSsnIcon() {
        return DrawableResources.ic_ssncard;
    }

    @Override
    public int getSocialNetworksIcon() {
        return DrawableResources.ic_socialnetworks;
    }

    @Override
    public int getMultipleAlertsIcon() {
        return DrawableResources.ic_multiple_alerts;
    }

    @Override
    public int getDriversLicenseIcon() {
        return DrawableResources.ic_driverslicense;
    }

    @Override
    public int getMedicalIdIcon() {
        return DrawableResources.ic_medicalid;
    }

    /**
     * Shares ic_multiple_alerts with getMultipleAlertsIcon and getMultipleItemsIcon, so replacing
     * that drawable changes all three alert kinds at once.
     */
    @Override
    public int getMultipleCategoriesIcon() {
        return DrawableResources.ic_multiple_alerts;
    }

    @Override
    public int getEmailIcon() {
        return DrawableResources.ic_email;
    }

    @Override
    public int getPhoneNumberIcon() {
        return DrawableResources.ic_phonenumber;
    }

    @Override
    public int getBankAccountIcon() {
        return DrawableResources.ic_bankaccount;
    }

    @Override
    public int getMultipleItemsIcon() {
        return DrawableResources.ic_multiple_alerts;
    }

    @Override
    public int getCreditCardIcon() {
        return DrawableResources.ic_creditcard;
    }

    /**
     * Uses the same SSN card drawable as getSsnIcon, so SSN trace alerts and SSN alerts look
     * alike.
     */
    @Override
    public int getSsnTraceIcon() {
        return DrawableResources.ic_ssncard;
    }

    /**
     * Returns a color resource id rather than a drawable id, so callers must resolve it as a
     * color.
     */
    @Override
    public int getIconHighlightColor() {
        return ColorResources.ip_alert_detail_icon_highlight;
    }

    /**
     * Shares ic_driverslicense with getDriversLicenseIcon.
     */
    @Override
    public int getDriversLicenseNumberIcon() {
        return DrawableResources.ic_driverslicense;
    }
}
