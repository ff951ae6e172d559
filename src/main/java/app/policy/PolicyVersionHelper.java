/*
 * Decides whether the default policy needs loading after an app version change, keeping the last
 * handled version code in a private SharedPreferences file. shouldLoadDefaultPolicy checks that
 * stored code against the build's versionCode and the age of a timestamp. It reports the enforced
 * case to analytics with data-saver and metered-network properties.
 */
package app.policy;

import android.app.Application;
import android.content.SharedPreferences;

import com.peltara.shaded.slf4j.Logger;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;
import app.config2.BuildInfo2;
import services.CopyServiceProvider;
import app.device2.ConnectivityHelper;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class PolicyVersionHelper {
    public static final Logger logger;
    public final AnalyticsListener analytics;
    public final ConnectivityHelper connectivity;
    public final SharedPreferences prefs;
    public final BuildInfo2 policyConfig;

    public PolicyVersionHelper(Application application) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = application.getSharedPreferences("policy_helper_shared_preference_file", 0);
        this.policyConfig = ServiceLocator.locate(CopyServiceProvider.class).buildConfigWrapper();
        this.connectivity = new ConnectivityHelper(application);
        this.analytics = ServiceLocator.locate(AnalyticsComponent.class).getListener();
    }

    /**
     * j is compared with System.currentTimeMillis(), so it is read as epoch milliseconds; it is
     * also reported as the old OTA version. Example: with stored 0, versionCode 5 and j one hour
     * old, the method stores 5 and returns false; with j older than 1036800000 ms it stores 5 and
     * returns true. Any later call sees 5 >= 5 and returns false without writing.
     */
    public final boolean shouldLoadDefaultPolicy(long j) {
        int i = this.policyConfig.versionCode;
        if (this.prefs.getInt("updated_app_version", 0) >= i) {
            logger.getClass();
            return false;
        } else if (System.currentTimeMillis() - j < 1036800000L) {
            logger.getClass();
            this.prefs.edit().putInt("updated_app_version", this.policyConfig.versionCode).apply();
            return false;
        } else {
            this.prefs.edit().putInt("updated_app_version", this.policyConfig.versionCode).apply();
            AnalyticsEventImpl.ImplBuilder eventBuilder = AnalyticsEvent.eventBuilder();
            eventBuilder.verbose = AnalyticsEvent.Verbosity.LOW;
            eventBuilder.name = "LocalPolicyUpdateEnforced";
            eventBuilder.setProperty("dataSavorModeStatus", this.connectivity.getDataSaverStatus());
            eventBuilder.setProperty("isNetworkMetered", this.connectivity.getConnectivityManager().isActiveNetworkMetered() ? "true" : "false");
            eventBuilder.setProperty("old OTA version", Long.toString(j));
            eventBuilder.setProperty("className", "PolicyVersionHelper");
            eventBuilder.setProperty("message", "Default policy need to be loaded");
            this.analytics.track(eventBuilder.build());
            return true;
        }
    }

    static {
        int i = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(PolicyVersionHelper.class.getName());
    }
}
