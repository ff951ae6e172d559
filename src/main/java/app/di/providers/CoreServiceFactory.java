/*
 * Provides a set of unrelated app bindings from one Dagger factory, selecting the result by the
 * index given at construction. Most calls to get() build a new object, index 6 returns a fixed
 * string, and indices 3 and 5 return RxJava observables. Indices 2 to 5 switch on the same index
 * again inside their case, and that inner switch decides the branch actually taken.
 */
package app.di.providers;

import com.peltara.net.Luci;

import app.animation.Messages;
import features.ConstantFeatureGroup;
import features.FeatureGroup;
import rx.Observable;
import app.safebrowsing5.SafeBrowsingPropertiesProvider;
import app.finances.SharedUtils;

public final class CoreServiceFactory implements dagger.internal.Factory {
    public final int index;
    public final AppModule module;

    public CoreServiceFactory(AppModule appModule, int i) {
        this.index = i;
        this.module = appModule;
    }

    @Override
    public final Object get() {
        int i = this.index;
        AppModule appModule = this.module;
        switch (i) {
            case 0:
                // getClass() throws NullPointerException for a null module, so a factory built
                // without one fails here rather than returning a value.
                appModule.getClass();
                return new CardItemClickHandler();
            case 1:
                appModule.getClass();
                return new AcronymProvider();
            case 2: {
                FeatureGroup featureGroupState;
                // Both inner branches call Messages.createFeatureGroup(module, false), so index 2
                // and index 4 below give the same kind of group, and the module is passed on
                // without a null check.
                switch (i) {
                    case 2:
                        featureGroupState = Messages.createFeatureGroup(appModule, false);
                        break;
                    default:
                        featureGroupState = Messages.createFeatureGroup(appModule, false);
                        break;
                }
                return featureGroupState;
            }
            case 3: {
                Observable observable;
                // Index 3 takes inner case 3: a ScalarSynchronousObservable that emits
                // Boolean.TRUE once to each subscriber and then completes.
                switch (i) {
                    case 3:
                        appModule.getClass();
                        observable = rx.internal.util.ScalarSynchronousObservable.create(Boolean.TRUE);
                        break;
                    default:
                        appModule.getClass();
                        observable = rx.internal.operators.NeverObservableHolder.instance();
                        SharedUtils.checkProvidesNotNull(observable);
                        break;
                }
                return observable;
            }
            case 4: {
                FeatureGroup featureGroupState;
                switch (i) {
                    case 2:
                        featureGroupState = Messages.createFeatureGroup(appModule, false);
                        break;
                    default:
                        featureGroupState = Messages.createFeatureGroup(appModule, false);
                        break;
                }
                return featureGroupState;
            }
            case 5: {
                Observable observable;
                // Index 5 does not match inner case 3 and falls to the default, so it returns the
                // never-emitting observable rather than TRUE.
                switch (i) {
                    case 3:
                        appModule.getClass();
                        observable = rx.internal.util.ScalarSynchronousObservable.create(Boolean.TRUE);
                        break;
                    default:
                        appModule.getClass();
                        observable = rx.internal.operators.NeverObservableHolder.instance();
                        SharedUtils.checkProvidesNotNull(observable);
                        break;
                }
                return observable;
            }
            case 6:
                appModule.getClass();
                // The bound value for index 6 is this string literal, the same on each call.
                return "Transition: Plus Subscription Downgrade";
            case 7:
                appModule.getClass();
                // Builds the safe-browsing properties with the DNS-only mode from the Luci enum.
                return new SafeBrowsingPropertiesProvider(Luci.SafeBrowsingMode.SAFEBROWSING_MODE_DNS_ONLY);
            case 8:
                appModule.getClass();
                return new ExistingUserPages();
            default:
                appModule.getClass();
                return new BitmapConfigs();
        }
    }
}
