/*
 * Keeps identity alert messages in SharedPreferences under the key identityAlert and republishes
 * the whole stored set as a list after each new message.
 */
package app.identity2;

import android.content.SharedPreferences;

import app.listener3.MessageCallback;
import app.reactive.ValueSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class IdentityAlertStore
implements MessageCallback {
    public final ValueSubject<List<String>> alertSubject;
    public final SharedPreferences preferences;

    public IdentityAlertStore(SharedPreferences sharedPreferences) {
        alertSubject = ValueSubject.createDefault(null, false);
        preferences = sharedPreferences;
    }

    @Override
    public void onMessage(String msg) {
        HashSet<String> hashSet = new HashSet<String>();
        SharedPreferences sharedPreferences = preferences;
        // The set returned by SharedPreferences must not be modified, so work on a copy.
        Set<String> stringSet = new HashSet<String>(sharedPreferences.getStringSet("identityAlert", hashSet));
        // A message already stored is not added twice, but the list is still emitted again.
        stringSet.add(msg);
        // apply writes in the background; the emit below does not wait for the write to finish.
        sharedPreferences.edit().putStringSet("identityAlert", stringSet).apply();
        // List order follows HashSet iteration, not the order in which messages arrived.
        ArrayList<String> list = new ArrayList<String>(stringSet);
        alertSubject.onNext(list);
    }
}
