/*
 * Turns a list of settings targets into an Observable of one response code. An empty list gives -1
 * at once with no request; otherwise the upload runs through SettingsSendOnSubscribe when the
 * Observable is subscribed.
 */
package app.settings.sync;

import rx.functions.Func1;

import com.peltara.plugin.settings.internal.SettingsManager;

import java.util.List;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

public final class SettingsSyncFunction implements Func1 {

    public final SettingsManager settingsManager;

    public SettingsSyncFunction(SettingsManager settingsManager) {
        this.settingsManager = settingsManager;
    }

    @Override
    public final Object call(Object settings) {
        List list = (List) settings;
        // -1 is the same code sendSettings returns for an empty scope, and SettingsPersistFunction
        // accepts it like 200.
        if (list.isEmpty()) {
            Integer code = -1;
            return ScalarSynchronousObservable.create(code);
        }
        SettingsSender settingsSender = this.settingsManager.settingsSender;
        // Observable.create defers the send, so each subscription performs a fresh upload.
        return Observable.create(new SettingsSendOnSubscribe(settingsSender, list));
    }
}
