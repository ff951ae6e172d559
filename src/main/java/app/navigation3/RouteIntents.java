/*
 * Contract supplying the Intent for each screen route that RouteResolver can pick.
 */
package app.navigation3;

import android.content.Intent;

public interface RouteIntents {
    Intent homeIntent();

    Intent myDeviceIntent();

    Intent onboardingIntent();

    Intent registrationIntent();

    Intent settingsIntent();
}
