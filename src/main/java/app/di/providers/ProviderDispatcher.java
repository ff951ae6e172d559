/*
 * Serves many dependencies from one class: each instance holds a numeric providerId, and get()
 * switches on that id to decide which type the wrapped DependencyProvider's value is cast to and
 * how it becomes the result. Most ids return the provider's value after a cast and a null check,
 * while a few build a new object from it, truncate a Calendar, or look up or wrap safe-browsing
 * data. provideComponent holds the branches for ids 1, 6, 7 and 8, and provideSafeBrowsingCache
 * those for id 5 and any unmatched id, with get() routing to both. The id is final, so one
 * instance always takes the same branch.
 */
package app.di.providers;

import android.app.Application;
import android.content.Context;

import app.breach6.EltaBexRepository;
import app.breach6.DismissedBreachStore;
import app.calls.filter.HiyaNumberFilter;
import app.device2.RunningServiceFinder;
import app.entitlement4.EntitlementPolicy;
import app.init2.Callback;
import app.monitoring.alerts.SocialMediaAlertMonitoringManager;
import app.newsroom.NewsroomLoadedLibraryFeature;
import app.norredor.ProvisioningBanner;
import app.policy.PolicyProvider;
import app.theft.DalmeRoProvider;
import app.vpn.BriroRoStore;
import app.info.InstanceProvider;
import featuregroups.FeatureGroupRegistry;
import features.FeatureGroup;
import features.FeatureObservable;
import safebrowsing.factory.ResultSource;
import app.finances.SharedUtils;
import util.provider.DependencyProvider;

import java.util.Calendar;

import com.peltara.plugin.pelvilor.internal.provisioning.AccessTokenUpdateScheduler;
import com.peltara.plugin.location.internal.LocationInitializer;

import rx.Observable;

public final class ProviderDispatcher implements InstanceProvider {

    public final AppModule module;

    /**
     * Source of the raw value for every branch; its get() is called once per request, and the
     * value's runtime type must match the type the chosen branch casts to, or a ClassCastException
     * is thrown.
     */
    public final DependencyProvider provider;

    /**
     * Ids 0 to 14 each have a dedicated branch across get(), provideComponent and
     * provideSafeBrowsingCache; any other value ends in provideSafeBrowsingCache's default branch,
     * which treats the provider's value as a ResultSource.
     */
    public final int providerId;

    public ProviderDispatcher(AppModule module, DependencyProvider provider, int id) {
        this.providerId = id;
        this.module = module;
        this.provider = provider;
    }

    /**
     * Returns the provider's value as a Callback, throwing NullPointerException instead of
     * returning null. Every id other than 1, 6 and 7, not only 8, reaches the last branch, so a
     * direct call with an unrelated id casts the value to NewsroomLoadedLibraryFeature.
     */
    public final Callback provideComponent() {
        switch (providerId) {
            case 1:
                LocationInitializer component = (LocationInitializer) provider.get();
                if (component == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return component;
            case 6:
                SocialMediaAlertMonitoringManager component2 = (SocialMediaAlertMonitoringManager) provider.get();
                if (component2 == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return component2;
            case 7:
                AccessTokenUpdateScheduler component3 = (AccessTokenUpdateScheduler) provider.get();
                if (component3 == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return component3;
            case 8:
            default:
                NewsroomLoadedLibraryFeature component4 = (NewsroomLoadedLibraryFeature) provider.get();
                if (component4 == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return component4;
        }
    }

    /**
     * Ids 0, 2, 3, 4, 9, 10 and 13, and through provideComponent ids 1, 6, 7 and 8, reject a null
     * value with NullPointerException; ids 11, 12 and 14 use the provider's value without checking
     * it.
     */
    @Override
    public final Object get() {
        switch (providerId) {
            case 0:
                EntitlementPolicy policy = (EntitlementPolicy) provider.get();
                if (policy != null) {
                    return policy;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            case 1:
            case 6:
            case 7:
            case 8:
                return provideComponent();
            case 2:
                EltaBexRepository eltaBexRepository = (EltaBexRepository) provider.get();
                if (eltaBexRepository != null) {
                    return eltaBexRepository;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            case 3:
                HiyaNumberFilter numberFilter = (HiyaNumberFilter) provider.get();
                if (numberFilter != null) {
                    return numberFilter;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            case 4:
                ProvisioningBanner provisioningBanner = (ProvisioningBanner) provider.get();
                if (provisioningBanner != null) {
                    return provisioningBanner;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            case 9:
                DismissedBreachStore dismissedBreachStore = (DismissedBreachStore) provider.get();
                if (dismissedBreachStore != null) {
                    return dismissedBreachStore;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            case 10:
                DalmeRoProvider dalmeRoProvider = (DalmeRoProvider) provider.get();
                if (dalmeRoProvider != null) {
                    return dalmeRoProvider;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            case 11:
                // Id 11 wraps the provider's Application in a new PolicyProvider on every call, so
                // each call yields a distinct instance.
                return new PolicyProvider((Application) provider.get());
            case 12:
                Context context = (Context) provider.get();
                // Id 12 builds a fresh RunningServiceFinder with its no-argument constructor and
                // sets its context field directly afterwards, so the object has no context until
                // that assignment.
                RunningServiceFinder runningServiceFinder = new RunningServiceFinder();
                runningServiceFinder.context = context;
                return runningServiceFinder;
            case 13:
                BriroRoStore briroRoStore = (BriroRoStore) provider.get();
                if (briroRoStore != null) {
                    return briroRoStore;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            case 14:
                // Id 14 returns the provider's Calendar truncated to midnight by startOfDay.
                return startOfDay(module, provider);
            default:
                return provideSafeBrowsingCache();
        }
    }

    /**
     * Mutates the provider's Calendar in place and returns that same object, so a provider that
     * hands out a shared Calendar sees it changed. For example 14:35:12.250 on a given day becomes
     * 00:00:00.000 of the same day in the Calendar's own time zone. A null Calendar throws
     * NullPointerException at the first set.
     */
    public static Calendar startOfDay(AppModule module, DependencyProvider provider) {
        Calendar calendar = (Calendar) provider.get();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * For id 5 the provider must yield a FeatureGroupRegistry, and the group registered under
     * "safe_browsing" is returned after SharedUtils.checkProvidesNotNull. For every other id
     * reaching here the provider must yield a ResultSource; observeResults() is passed through F
     * with ObservableFunctions(1), and the resulting Observable is wrapped in a new
     * FeatureObservable.
     */
    public final FeatureGroup provideSafeBrowsingCache() {
        switch (providerId) {
            case 5:
                // Feature Group for Safe Browsing
                FeatureGroupRegistry registry = (FeatureGroupRegistry) provider.get();
                FeatureGroup featureGroup = registry.get("safe_browsing");
                SharedUtils.checkProvidesNotNull(featureGroup);
                return featureGroup;
            default:
                ResultSource resultSource = (ResultSource) provider.get();
                Observable observable = resultSource.observeResults().F(new ObservableFunctions(1));
                return new FeatureObservable(observable);
        }
    }
}
