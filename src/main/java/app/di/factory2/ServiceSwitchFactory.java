/*
 * Serves many unrelated Dagger bindings from one class. switchingId picks a case in get(), the
 * untyped dependency is cast to the module type that case expects, and the case returns a new
 * object, a constant, or a value read from a field of that module. Cases that read a field or a
 * shared value pass it through SharedUtils.checkProvidesNotNull first. Ids 3, 11, 23 and 26, along
 * with any id outside 0 to 27, are delegated to createEmptyResult, whose switch repeats the per-id
 * module casts.
 */
package app.di.factory2;

import android.os.Handler;
import android.os.Looper;
import app.account2.AccountConstants;
import app.account2.PremiumTierSupplier;
import app.alert2.DeviceFeatureCategoryPresenter;
import app.animation.StringHelpers;
import app.network.briroro.ConnectivityComponent;
import app.dashboard.segment.StatusReceiver;
import app.devicescan2.ThreatModel;
import app.devicescan3.ThreatCategories;
import app.di.factory.LoggedComponent;
import app.di.provider.AppLogger;
import app.di.providers.ComponentBuilderFactory;
import app.di.providers.SubjectModule;
import app.di8.CommonHelper;
import app.enrollment.ActivityHolder;
import app.eventbus.SubjectHolder;
import app.events.Event;
import feature.gate.ServiceScope;
import app.featureconfig.FeatureSettingModule;
import app.features.FeatureSetting;
import features3.FeatureSetProvider;
import app.finances.SharedUtils;
import network.NetworkLogHolder;
import app.oidctoken.NoOpAction;
import app.provider2.ModuleHolder;
import app.provider2.NoOpListener;
import app.resources.AppUtils;
import app.scan9.ScanResultUtils;
import app.settings5.LeafAndNumber;
import app.signals.SignalSubjectModule;
import app.streams.StreamSubjectModule;
import app.subjects.Subject;
import app.threat.ThreatDetailsParams;
import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.authentication.AuthenticationActivity;
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf;
import com.google.android.gms.internal.measurement.q4_2;
import com.peltara.appcoreui.ui.view.permissions.PermissionsActivity;
import com.peltara.restclient.RetryPolicy;
import com.mparticle.MPReceiver;
import app.util.iter.i0_2;
import onboarding.permissions.PermissionsActivityModule;
import kotlinx.coroutines.Dispatchers;
import rx.internal.util.ScalarSynchronousObservable;
import util.placeholder.Placeholder;

public final class ServiceSwitchFactory implements dagger.internal.Factory {
    /**
     * Set once in the constructor; it selects the case in get() and, for the delegated ids, the
     * case in createEmptyResult.
     */
    public final int switchingId;
    /**
     * Typed Object so one class can take any module; a module of the wrong type for the id throws
     * ClassCastException, and in cases that call getClass() or read a field, a null one throws
     * NullPointerException.
     */
    public final Object dependency;

    public ServiceSwitchFactory(Object dependency, int switchingId) {
        this.switchingId = switchingId;
        this.dependency = dependency;
    }

    /**
     * Returns the shared Dispatchers.getIO() value and fails if it is null; the module is only null-checked.
     */
    public static yt0.b_2 provideSupplier(q4_2 measurementScreenModule) {
        measurementScreenModule.getClass();
        yt0.b_2 provideReportCoroutineExceptionHandler = Dispatchers.getIO();
        SharedUtils.checkProvidesNotNull(provideReportCoroutineExceptionHandler);
        return provideReportCoroutineExceptionHandler;
    }

    /**
     * Only null-checks the module, then returns y01.a_2.a() after checking that it is not null.
     */
    public static y01.b_2 provideCrashReporter(ConnectivityComponent module) {
        module.getClass();
        y01.b_2 create = y01.a_2.a();
        SharedUtils.checkProvidesNotNull(create);
        return create;
    }

    /**
     * Returns a new Placeholder on each call; the module is only null-checked.
     */
    public static Placeholder provideInitializer(AppLogger module) {
        module.getClass();
        return new Placeholder();
    }

    /**
     * Serves ids 3, 11, 23 and 26 and every id above 27; each case checks the dependency by
     * casting, then returns rx.subjects.PublishSubject.create().
     */
    public final rx.subjects.PublishSubject createEmptyResult() {
        switch (this.switchingId) {
            case 3:
                ((SubjectModule) this.dependency).getClass();
                return rx.subjects.PublishSubject.create();
            case 11:
                ((StreamSubjectModule) this.dependency).getClass();
                return rx.subjects.PublishSubject.create();
            case 23:
                ((androidx.browser.customtabs.a_2) this.dependency).getClass();
                return rx.subjects.PublishSubject.create();
            case 26:
                ((SignalSubjectModule) this.dependency).getClass();
                return rx.subjects.PublishSubject.create();
            default:
                ((ConnectivityComponent) this.dependency).getClass();
                return rx.subjects.PublishSubject.create();
        }
    }

    @Override
    public final Object get() {
        switch (this.switchingId) {
            case 0:
                ((ConnectivityComponent) this.dependency).getClass();
                return new MPReceiver();
            case 1:
                return provideSupplier((q4_2) this.dependency);
            case 2:
                ((ComponentBuilderFactory) this.dependency).getClass();
                // Returns a fixed string literal, the same object on every call; the module is
                // only null-checked.
                return "MPARTICLE_API_KEY";
            case 3:
                // Each delegation returns a newly created PublishSubject, so separate requests
                // never share one subject.
                return createEmptyResult();
            case 4:
                return StringHelpers.createHandler((CommonHelper) this.dependency, false);

            case 5:
                ((LoggedComponent) this.dependency).getClass();
                // i0_2.b is a static field, so every call returns the same object, and the check
                // fails if that field is null.
                i0_2 emptySet = i0_2.b;
                SharedUtils.checkProvidesNotNull(emptySet);
                return emptySet;
            case 6:
                // Cases 6, 7, 8, 14 and 16 return a field the module already holds, so repeated
                // calls give the same object while that field is unchanged.
                AuthenticationActivity authenticationActivity = ((ActivityHolder) this.dependency).activity;
                SharedUtils.checkProvidesNotNull(authenticationActivity);
                return authenticationActivity;
            case 7:
                AuthenticationLeaf leaf = ((LeafAndNumber) this.dependency).leaf;
                SharedUtils.checkProvidesNotNull(leaf);
                return leaf;
            case 8:
                StatusReceiver statusReceiverView = ((DeviceFeatureCategoryPresenter) this.dependency).view;
                SharedUtils.checkProvidesNotNull(statusReceiverView);
                return statusReceiverView;
            case 9:
                ((ThreatCategories) this.dependency).getClass();
                // Builds a new ThreatModel on each call, fixed to the spyware category and its
                // name string resource.
                return new ThreatModel(ScanResultUtils.ThreatCategory.TC_SPYWARE, R.string.security_encyclopedia_spyware_name);
            case 10:
                ((ThreatDetailsParams) this.dependency).getClass();
                return j11.e_2.a();
            case 11:
                return createEmptyResult();
            case 12:
                ((FeatureSettingModule) this.dependency).getClass();
                return new FeatureSetting(true);
            case 13:
                ((com.google.android.gms.iid.b_2) this.dependency).getClass();
                // Builds a new RetryPolicy per call from RetryPolicy.DEFAULT_TIMEOUT_MS and the
                // literals 0 and 1.0F.
                return new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0F);
            case 14:
                Subject<Event> subject = ((SubjectHolder) this.dependency).subject;
                SharedUtils.checkProvidesNotNull(subject);
                return subject;
            case 15:
                ((ConnectivityComponent) this.dependency).getClass();
                // A new ScalarSynchronousObservable holding Boolean.FALSE on every call, so consumers never share one
                // instance.
                return ScalarSynchronousObservable.create(Boolean.FALSE);
            case 16:
                PermissionsActivity permissionsActivity = ((PermissionsActivityModule) this.dependency).activity;
                SharedUtils.checkProvidesNotNull(permissionsActivity);
                return permissionsActivity;
            case 17:
                return provideInitializer((AppLogger) this.dependency);
            case 18:
                return provideCrashReporter((ConnectivityComponent) this.dependency);
            case 19:
                ((AccountConstants) this.dependency).getClass();
                return new PremiumTierSupplier();
            case 20:
                ((SharedUtils) this.dependency).getClass();
                // A new Handler on the main looper per call, so work posted to it runs on the main
                // thread.
                return new Handler(Looper.getMainLooper());
            case 21:
                ((AppUtils) this.dependency).getClass();
                // Ids 21 and 27 both return rx.subjects.BehaviorSubject.create(), reached from different module
                // types.
                return rx.subjects.BehaviorSubject.create();
            case 22:
                ((AppUtils) this.dependency).getClass();
                return new NoOpAction();
            case 23:
                return createEmptyResult();
            case 24:
                ((ModuleHolder) this.dependency).getClass();
                return new NoOpListener();
            case 25:
                ((NetworkLogHolder) this.dependency).logger.getClass();
                return new FeatureSetProvider(3);
            case 26:
                return createEmptyResult();
            case 27:
                ((ServiceScope) this.dependency).getClass();
                return rx.subjects.BehaviorSubject.create();
            default:
                // Ids above 27 and negative ids end here and get a new PublishSubject from
                // createEmptyResult's default branch, which requires a ConnectivityComponent.
                return createEmptyResult();
        }
    }
}
