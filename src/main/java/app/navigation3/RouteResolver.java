/*
 * Picks the starting screen Intent from an incoming Bundle and a requested route name. When
 * authState is off, it sends the user to onboarding or registration and records the choice under
 * the MainRoute extra. Otherwise it blocks on the first value from lockState and picks the home,
 * settings or my-device intent, copying the incoming extras onto the result.
 */
package app.navigation3;

import android.content.Intent;
import android.os.Bundle;

import features.FeatureGroup;
import app.forcedupdate2.UpdateStatusSource;

public final class RouteResolver {
    public final FeatureGroup authState;
    public final UpdateStatusSource lockState;
    public final FeatureGroup onboardingState;
    public final RouteIntents routes;

    public RouteResolver(RouteIntents routeIntents, FeatureGroup featureGroup, UpdateStatusSource updateStatusSource, FeatureGroup featureGroup2) {
        this.routes = routeIntents;
        this.authState = featureGroup;
        this.lockState = updateStatusSource;
        this.onboardingState = featureGroup2;
    }

    public final Intent resolve(Bundle bundle, String str) {
        // A bundle whose activity extra equals blp skips this branch even when authState is off,
        // and a missing key reads as null. The bundle is only read here when authState is off.
        if (!this.authState.isEnabled() && !"blp".equals(bundle.getString("activity"))) {
            // With onboardingState on, onboarding is always chosen. Otherwise only the route names
            // OnBoarding and No Route give onboarding, and any other name, including null, gives
            // registration.
            Intent intentPutExtra = this.onboardingState.isEnabled() ? this.routes.onboardingIntent().putExtra("MainRoute", "OnBoarding") : ("OnBoarding".equals(str) || "No Route".equals(str)) ? this.routes.onboardingIntent().putExtra("MainRoute", "OnBoarding") : this.routes.registrationIntent().putExtra("MainRoute", "Registration");
            return intentPutExtra;
        }
        // toBlocking().first() waits on the calling thread for the first emitted value. When that
        // value is true, home wins whatever the route name is. MyDevice and every unknown name
        // both give the my-device intent.
        Intent intent = ((Boolean) this.lockState.observeEnabled().toBlocking().first()).booleanValue() ? this.routes.homeIntent() : "Settings".equals(str) ? this.routes.settingsIntent() : "MyDevice".equals(str) ? this.routes.myDeviceIntent() : this.routes.myDeviceIntent();
        // The resolved route receives a copy of the incoming extras
        Bundle extras = new Bundle();
        extras.putAll(bundle);
        Intent intentPutExtras = intent.putExtras(extras);
        return intentPutExtras;
    }
}
