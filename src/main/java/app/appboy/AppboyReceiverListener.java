/*
 * Callback for a received AppboyReceiver that also inherits the ApplicationProvider contract.
 */
package app.appboy;

import app.config2.ApplicationProvider;

import com.att.mobilesecurity.analytics.mparticle.internal.AppboyReceiver;

public interface AppboyReceiverListener extends ApplicationProvider {

    void onAppboyReceived(AppboyReceiver appboyReceiver);
}
