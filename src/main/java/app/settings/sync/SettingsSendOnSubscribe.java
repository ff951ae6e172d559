/*
 * Runs one settings upload each time it is subscribed. It splits the targets into user-scope and
 * device-scope JSON, sends the user part first and the device part only if that succeeded, records
 * an analytics event, and emits a single response code before completing. Failures end the stream
 * through onError instead.
 */
package app.settings.sync;

import app.settings.scope.SettingsTarget;

import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.rate.RateLimitException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import reactive.observers.Observer;
import reactive.observers.Subscriber;

import rx.Observable;

public final class SettingsSendOnSubscribe implements Observable.a_2 {

    public final SettingsSender sender;

    public final List settings;

    public SettingsSendOnSubscribe(SettingsSender settingsSender, List list) {
        this.sender = settingsSender;
        this.settings = list;
    }

    @Override
    public final void call(Object rawSubscriber) {
        List list = this.settings;
        Observer subscriber = (Subscriber) rawSubscriber;
        SettingsSender settingsSender = this.sender;
        try {
            // Either object is null when no target has that scope; sendSettings then returns -1
            // without a request, and the check below accepts -1 as success.
            JSONObject userSettings = settingsSender.buildSettingsJson(list, SettingsTarget.SettingScope.USER);
            JSONObject deviceSettings = settingsSender.buildSettingsJson(list, SettingsTarget.SettingScope.DEVICE);
            try {
                int userResponse = settingsSender.sendSettings("user_settings", userSettings);
                // A user code of 200 or -1 lets the device part go out, and the device code is
                // what gets emitted; for example, user 200 and device 500 emit 500.
                if (userResponse == 200 || userResponse == -1) {
                    int deviceResponse = settingsSender.sendSettings("device_settings", deviceSettings);
                    settingsSender.logSettingsSync(deviceSettings, userSettings, Integer.toString(userResponse), Integer.toString(deviceResponse));
                    subscriber.onNext(Integer.valueOf(deviceResponse));
                    subscriber.onCompleted();
                    return;
                }
                // Otherwise the device settings are not sent: the event records -1 for the device
                // code and the user code is emitted, so user 403 emits 403.
                settingsSender.logSettingsSync(deviceSettings, userSettings, Integer.toString(userResponse), Integer.toString(-1));
                subscriber.onNext(Integer.valueOf(userResponse));
                subscriber.onCompleted();
            } catch (JSONException | LookoutRestException | RateLimitException e) {
                settingsSender.logSettingsSync(deviceSettings, userSettings, "error", "error");
                subscriber.onError(e);
            }
        } catch (JSONException e) {
            subscriber.onError(e);
        }
    }
}
