/*
 * Declares one application-wide dependency graph type by combining many component, provider, host
 * and listener interfaces into a single interface with no members of its own. Every method it
 * exposes is inherited, so a caller holding one AppComponent reference can reach all of those
 * capabilities without knowing which interface declared them. Any implementation must meet the
 * contracts of all its parents together. Changing the extends list changes what every holder of
 * this type can call: removing a parent drops its methods from all callers, while adding one
 * forces the implementation to provide that parent's members too.
 */
package app.di.providers;

import account2.AccountComponent;
import com.peltara.appssecurity.security.SecuritySettingsProvider;
import com.peltara.logmanagercore.LogManagerComponent;
import com.peltara.plugin.att.vpn.embedded.MonitorServiceInjectable;
import com.peltara.plugin.pelvilor.auth.pin.AuthSmsReceiverComponent;
import com.peltara.plugin.pelvilor.vpn.internal.receiver.AppUpdateReceiverComponent;
import com.peltara.restclient.RestClientConfig;
import app.pelvilor.AccessTokenComponent;
import acquisition.priority.AcquisitionComponentProvider;
import app.analytics.AnalyticsComponent;
import app.appboy.AppboyReceiverListener;
import app.base.BaseComponent;
import app.branding.BrandingDownloadComponent;
import app.calls.controls.CallsScreenHost;
import app.common.CommonComponent;
import app.config2.ApplicationProvider;
import app.config5.ConfigHolder;
import app.core.CoreComponent;
import app.data.DataComponent;
import app.device.ComponentFactory;
import app.device3.DeviceDataProvider;
import app.devicemetadata.DeviceMetadataComponent;
import app.extensions.ExtensionComponent;
import app.forcedupdate2.ForcedUpdateProvider;
import app.hiya.push.HiyaComponent;
import app.init2.BindingsProvider;
import app.init2.ComponentProvider;
import app.injection.InjectorComponent;
import app.sytara.SenderComponent;
import app.sytara.error.ErrorEventProvider;
import app.evsaza.EvsazaComponent;
import network.MitmConfigProvider;
import app.modules.ModuleComponent;
import app.notify.model.NotificationComponent;
import app.ota.OtaComponent;
import app.packagecheck.ScreenComponent;
import app.partner.FeatureComponent;
import app.persistentqueue.PersistentQueueComponent;
import app.plugins.PluginComponent;
import app.policy2.PolicyManagerFeatureProvider;
import app.provider2.ReceiverInjector;
import app.ralvalio.DetectorProvider;
import app.safebrowsing5.SafeBrowsingComponent;
import app.screen2.ScreenView;
import app.security.event.ScanComponent;
import app.securityLog.SecurityLogComponent;
import app.services.ServiceComponent;
import app.session2.SessionProvider;
import app.settings.SettingsHost;
import app.settings.scope.SettingsAccess;
import app.shared.SharedComponent;
import app.trial.TrialRemoteComponent;
import app.usage.DeviceFeaturesUsageProvider;
import analytics.stats.StatsReporterProvider;
import feature.flags.FeatureFlagProvider;
import filetype.FileTypeProvider;
import newsroom.NewsroomComponent;
import root.detection.RootDetectionComponent;
import sms.spamfilter.SpamTextComponent;
import sms.spamfilter.SpamTextSchedulerComponent;
import sms.spamfilter.SpamTextSettingsProvider;
import sms.spamfilter.SpamTextSmsListener;
import vpn.VpnComponent;

/**
 * Because the body is empty, the whole contract lives in the parent interfaces. If two parents
 * declare methods with the same signature, Java merges them into one, and incompatible return
 * types or clashing default methods fail compilation, so a new parent must agree with the existing
 * ones. The order of names in this list has no meaning to Java, and the interface holds no state,
 * so it imposes no call order of its own.
 */
public interface AppComponent
        extends ReceiverInjector,
        ApplicationProvider,
        EvsazaComponent,
        AccountComponent,
        DeviceMetadataComponent,
        SettingsAccess,
        CoreComponent,
        ComponentFactory,
        ScanComponent, FeatureComponent,
        ConfigHolder,
        AppboyReceiverListener,
        SettingsHost,
        AccessTokenComponent,
        DetectorProvider,
        NewsroomComponent,
        AcquisitionComponentProvider,
        ComponentProvider,
        DeviceDataProvider,
        ForcedUpdateProvider,
        DeviceFeaturesUsageProvider,
        MitmConfigProvider,
        NotificationComponent,
        SenderComponent,
        RestClientConfig,
        SecurityLogComponent,
        SharedComponent,
        BindingsProvider,
        SecuritySettingsProvider,
        OtaComponent,
        MonitorServiceInjectable,
        RootDetectionComponent,
        ScreenComponent,
        AppUpdateReceiverComponent,
        FileTypeProvider,
        AuthSmsReceiverComponent,
        TrialRemoteComponent,
        AnalyticsComponent,
        ScreenView,
        StatsReporterProvider,
        PolicyManagerFeatureProvider,
        LogManagerComponent,
        DataComponent,
        FeatureFlagProvider,
        VpnComponent,
        CommonComponent,
        SpamTextComponent,
        SpamTextSettingsProvider,
        SpamTextSmsListener,
        PluginComponent,
        SpamTextSchedulerComponent,
        HiyaComponent,
        CallsScreenHost,
        ServiceComponent,
        SafeBrowsingComponent,
        ModuleComponent,
        ExtensionComponent,
        BrandingDownloadComponent,
        PersistentQueueComponent,
        SessionProvider,
        ErrorEventProvider,
        InjectorComponent,
        BaseComponent
{

}
