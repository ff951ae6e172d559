/*
 * Builds one of nine different objects on demand, chosen by the integer fixed at construction. The
 * three providers supply the constructor arguments for whichever object is chosen, so the same
 * three-provider shape is reused for unrelated types. Each call to get() asks the providers again
 * and returns a new instance, so nothing is cached here.
 */
package app.overlay2;

import android.content.Context;

import app.blockpage.OverlayWindowController;
import app.contacts.ui.ExistingUserPages;
import app.elrelor.RalvetixCallDataProviderImpl;
import app.device2.ConnectivityHelper;
import app.dialog.DialogFactory;
import features.FeatureGroup;
import app.hiya.CyveRoApi;
import app.hiya.push.EventSink;
import app.hiya.push.HiyaPushIntentHandler;
import app.navigation2.ActivityTracker;
import app.provider.SafeBrowsingController;
import app.refreshtoken.RefreshTokenApi;
import app.relay.NorbeVioLauncher;
import app.spamfilter.MessageFilter;
import app.welviro.IxveTecMapper;
import app.ralvetix.RalvetixTokenProvider;
import app.theft.DalmeRoReceiverConfig;
import app.upgrade.DashboardNavigator;
import app.util.DialogGate;

import com.peltara.shaded.slf4j.Logger;

import contactsync.VaultManager;

import events.EventSubject;

import kotlinx.coroutines.CoroutineDispatcher;

import util.factory.DependencyFactory;
import util.provider.DependencyProvider;

import java.util.Set;

import twilio.verification.TwilioDeviceVerificationClient;
import verification.device.DeviceVerificationRepository;
import verification.device.DeviceVerificationResponseParser;

public final class ModuleProvider implements DependencyFactory
{
    public final DependencyProvider firstProvider;
    public final DependencyProvider secondProvider;
    public final DependencyProvider thirdProvider;

    /**
     * Selects the branch in get(): 0 through 7 pick a specific type, and every other value,
     * negative ones included, falls through to the default branch.
     */
    public final int caseIndex;

    public ModuleProvider(DependencyProvider firstProvider,
                          DependencyProvider secondProvider,
                          DependencyProvider thirdProvider,
                          int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        // Each provider value is cast to the parameter type of the chosen constructor, so a
        // provider wired to the wrong type fails with ClassCastException only when get() runs.
        // Java evaluates arguments left to right, so the first provider is always queried before
        // the second and third.
        switch (this.caseIndex) {
            case 0: return new CallLogAllStateProvider((OverlayWindowController) this.firstProvider.get(), (rx.Scheduler) this.secondProvider.get(), (rx.Scheduler) this.thirdProvider.get());
            case 1: return new DashboardNavigator((Context) this.firstProvider.get(), (ActivityTracker) this.secondProvider.get(), (Logger) this.thirdProvider.get());
            case 2: return new ExistingUserPages((CyveRoApi) this.firstProvider.get(), (VaultManager) this.secondProvider.get(), (Logger) this.thirdProvider.get());
            case 3: return new IxveTecMapper((EventSubject) this.firstProvider.get(), (SafeBrowsingController) this.secondProvider.get(), (CoroutineDispatcher) this.thirdProvider.get());
            case 4: return new DialogGate((ConnectivityHelper) this.firstProvider.get(), (ActivityTracker) this.secondProvider.get(), (DialogFactory) this.thirdProvider.get());
            case 5: return new RalvetixCallDataProviderImpl((MessageFilter) this.firstProvider.get(), (RalvetixTokenProvider) this.secondProvider.get(), (RefreshTokenApi) this.thirdProvider.get());
            // Here the second provider must yield a String rather than a service object.
            case 6: return new HiyaPushIntentHandler((EventSink) this.firstProvider.get(), (String)this.secondProvider.get(), (Logger) this.thirdProvider.get());
            case 7: return new DalmeRoReceiverConfig((Set) this.firstProvider.get(), (NorbeVioLauncher) this.secondProvider.get(), (FeatureGroup) this.thirdProvider.get());
            // Reached for caseIndex 8 and for any value outside 0 to 7; for example, caseIndex 12
            // also builds a DeviceVerificationRepository.
            default: return new DeviceVerificationRepository((TwilioDeviceVerificationClient) this.firstProvider.get(), (DeviceVerificationResponseParser) this.secondProvider.get(), (ConnectivityHelper) this.thirdProvider.get());
        }
    }
}
