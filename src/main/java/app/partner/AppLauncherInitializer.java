/*
 * Disables the AppLauncher component while handling an intent, in two cases: the app runs under a
 * secondary user, or entitlement is on while the account is not activated and the antivirus
 * preference is off. handleIntent calls isSecondaryUser, which checks the entitlement flag first
 * and only then queries UserManager through reflection. Any exception while deciding or disabling
 * is logged and not rethrown, and nothing here ever re-enables the component. The
 * required-permission list holds one name derived from the class name.
 */
package app.partner;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.UserManager;

import account2.AccountSettingsProvider;

import app.device2.ComponentToggler;
import app.device2.PolicyFileExtractor;
import app.relay.RelayHandler;

import com.peltara.plugin.partnercommons.AppLauncher;
import com.peltara.shaded.slf4j.Logger;

import entitlement.PreferenceSource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class AppLauncherInitializer implements RelayHandler {
    public static final String aasKey;
    public static final Logger logger;
    public final Application application;
    public final ComponentToggler launcher;
    public final PreferenceSource entitlements;
    public final PolicyFileExtractor userTypeProvider;
    public final AccountSettingsProvider settings;
    public final SharedPreferences preferences;

    static {
        String name = AppLauncherInitializer.class.getName();
        // The fully qualified class name plus ".aas", for example
        // app.partner.AppLauncherInitializer.aas; requiredPermissions returns it as the only
        // entry.
        aasKey = name + ".aas";
        int logLevel = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(AppLauncherInitializer.class.getName());
    }

    public AppLauncherInitializer(Application application, ComponentToggler launcher, PreferenceSource entitlements, AccountSettingsProvider settings, PolicyFileExtractor userTypeProvider, SharedPreferences preferences) {
        this.application = application;
        this.launcher = launcher;
        this.entitlements = entitlements;
        this.settings = settings;
        this.userTypeProvider = userTypeProvider;
        this.preferences = preferences;
    }

    @Override
    public final String[] requiredPermissions() {
        return new String[]{AppLauncherInitializer.aasKey};
    }

    // Uses hidden UserManager methods via reflection to detect a non-primary user.
    public final boolean isSecondaryUser(Application application) {
        // With entitlements disabled the method returns false without any reflection, so
        // secondary-user detection depends on the entitlement flag.
        boolean enabled = this.entitlements.isEnabled();
        boolean secondary = false;
        if(enabled) {
            this.userTypeProvider.getClass();
            try {
                // supportsMultipleUsers is looked up and invoked as a static method. If it is
                // missing, throws or returns false, the user counts as primary.
                if(!((Boolean)UserManager.class.getDeclaredMethod("supportsMultipleUsers").invoke(null))) {
                    return secondary;
                }
            }
            catch(Exception unused) {
                return secondary;
            }
            Logger log = AppLauncherInitializer.logger;
            // Starts at handle 0, which the check below treats as primary. A null UserManager, or
            // any of the three caught reflection errors, therefore leaves the result false.
            Integer userHandle = 0;
            try {
                Method method = UserManager.class.getMethod("getUserHandle");
                UserManager userManager = (UserManager)application.getSystemService("user");
                if(userManager != null) {
                    userHandle = (Integer)method.invoke(userManager);
                }
            }
            catch(NoSuchMethodException unused) {
                log.info("caught NoSuchMethodException, assume no MUM, use primary user");
            }
            catch(InvocationTargetException unused) {
                log.info("caught InvocationTargetException, assume no MUM, use primary user");
            }
            catch(IllegalAccessException unused) {
                log.info("caught IllegalAccessException, assume no MUM, use primary user");
            }
            // Any non-zero handle, for example 10, marks a secondary user.
            if(userHandle.intValue() != 0) {
                secondary = true;
            }
        }
        return secondary;
    }

    @Override
    public final void handleIntent(Intent intent) {
        try {
            // Java precedence groups the && terms. The component is disabled when the user is
            // secondary, or when entitlement is enabled, the account is not activated and the
            // antivirus flag is false (false when unset).
            if(this.isSecondaryUser(this.application) || this.entitlements.isEnabled() && !this.settings.getSettings().activated() && !this.preferences.getBoolean("antivirus", false)) {
                this.launcher.setComponentEnabled(AppLauncher.class, false);
            }
        }
        catch(Exception exception) {
            AppLauncherInitializer.logger.error("Error initializing AppLauncherService", exception);
        }
    }
}
