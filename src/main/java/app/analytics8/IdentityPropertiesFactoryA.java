/*
 * Acts as a switching provider in which one class serves two bindings chosen by id. Each get()
 * call pulls a fresh value from all nine providers and builds a new object. Id 0 builds
 * IdentityAnalyticsPropertiesImpl, and every other id builds AuthenticationNavigator. The same
 * provider fields feed both constructors, so the type each of providerB to providerJ must supply
 * depends on id, and the casts in get() enforce it.
 */
package app.analytics8;

import android.content.SharedPreferences;
import app.analytics6.Reporter;
import app.analytics6.Store;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import app.evrato.AlteFenHelper;
import app.enrollment.AuthenticationNavigator;
import app.enrollment.PremiumEnrollmentManager;
import app.enrollment.RegistrationCallbacks;
import features.FeatureGroup;
import app.navigation2.Navigator;
import app.premium.transition.ProtectionController;
import app.provisioning3.RegistrationCallback;
import app.util.ResourceProvider;
import breach4.BreachManager;
import com.peltara.shaded.slf4j.Logger;
import identity.data.DocumentStore;
import kotlinx.coroutines.CoroutineDispatcher;

public final class IdentityPropertiesFactoryA implements ro0.d_2 {
    /**
     * Set once in the constructor; it selects the get() branch and so the types the providers must
     * return.
     */
    public final int id;
    public final javax.inject.Provider providerB;
    public final javax.inject.Provider providerC;
    public final javax.inject.Provider providerD;
    public final javax.inject.Provider providerE;
    public final javax.inject.Provider providerF;
    public final javax.inject.Provider providerG;
    public final javax.inject.Provider providerH;
    public final javax.inject.Provider providerI;
    public final javax.inject.Provider providerJ;

    /**
     * providerH arrives as ro0.d_2 but is stored as javax.inject.Provider, which compiles only because ro0.d_2
     * is assignable to it.
     */
    public IdentityPropertiesFactoryA(javax.inject.Provider providerB, javax.inject.Provider providerC, javax.inject.Provider providerD, javax.inject.Provider providerE, javax.inject.Provider providerF, javax.inject.Provider providerG, ro0.d_2 providerH, javax.inject.Provider providerI, javax.inject.Provider providerJ, int id) {
        this.id = id;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerD = providerD;
        this.providerE = providerE;
        this.providerF = providerF;
        this.providerG = providerG;
        this.providerH = providerH;
        this.providerI = providerI;
        this.providerJ = providerJ;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so two calls give two distinct objects and call every provider twice.
        switch (this.id) {
            case 0:
                // Arguments are evaluated left to right, so providers are called in B-to-J order;
                // providerH and providerI both cast to SharedPreferences, so swapping them still
                // compiles and only their order tells them apart.
                return new IdentityAnalyticsPropertiesImpl((DocumentStore) this.providerB.get(), (BreachManager) this.providerC.get(),
                        (AlteFenHelper) this.providerD.get(), (ResourceProvider) this.providerE.get(),
                        (Reporter) this.providerF.get(), (Store) this.providerG.get(), (SharedPreferences) this.providerH.get(),
                        (SharedPreferences) this.providerI.get(), (CoroutineDispatcher) this.providerJ.get());
            // Any id other than 0, negative ones included, lands here; a provider returning a
            // value of the wrong type throws ClassCastException at its cast.
            default:
                return new AuthenticationNavigator((FeatureGroup) this.providerB.get(), (PremiumEnrollmentManager) this.providerC.get(),
                        (Navigator) this.providerD.get(), (RegistrationCallbacks) this.providerE.get(),
                        (RegistrationCallback) this.providerF.get(), (PermissionChecker) this.providerG.get(),
                        (SdkVersion) this.providerH.get(), (ProtectionController) this.providerI.get(),
                        (Logger) this.providerJ.get());
        }
    }
}
