/*
 * Describes a broadcast receiver for the CONNECTIVITY_CHANGE action and turns each received
 * broadcast into an item on its intents subject. The connectivity subject starts at false and is
 * exposed through observeConnectivity(). When the network is down at startup,
 * MParticleTracker.execute() sets that subject to true and subscribes to intents.
 */
package app.bootstrap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.receivers.ReceiverSpec;
import subjects.AuthDataSubject;
import app.subjects.BehaviorSubject;

import com.peltara.plugin.lmscommons.broadcasts.ConnectivityStateReceiver;

import rx.Observable;

public final class ConnectivityReceiverHandler implements ReceiverSpec {

  public final BehaviorSubject<Boolean> connectivity = BehaviorSubject.create(Boolean.FALSE, true);
  public final AuthDataSubject<Intent> intents = AuthDataSubject.create();

  @Override
  public final String[] getActions() {
    return new String[] {"android.net.conn.CONNECTIVITY_CHANGE"};
  }

  @Override
  public final Class<? extends BroadcastReceiver> getReceiverClass() {
    return ConnectivityStateReceiver.class;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    this.intents.onNext(intent);
  }

  @Override
  public final Observable<Boolean> observeConnectivity() {
    return this.connectivity;
  }
}
