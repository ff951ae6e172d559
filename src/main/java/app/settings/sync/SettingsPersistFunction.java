/*
 * Saves settings targets to SharedPreferences once a send has succeeded. Given the target list and
 * the send's response code, it writes each target's JSON encoding under its codec's key and then
 * passes the code on unchanged. Codes 200 and -1 count as success.
 */
package app.settings.sync;

import android.content.SharedPreferences;

import rx.functions.Func2;
import app.settings.scope.SettingsTarget;

import com.peltara.plugin.settings.internal.SettingsManager;
import com.peltara.shaded.slf4j.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import settingscodec.SettingsCodec;
import settingscodec.SettingsCodecRegistry;

public final class SettingsPersistFunction implements Func2 {

    public final SettingsManager settingsManager;

    public SettingsPersistFunction(SettingsManager settingsManager) {
        this.settingsManager = settingsManager;
    }

    @Override
    public final Object apply(Object targets, Object responseCode) {
        List list = (List) targets;
        Integer code = (Integer) responseCode;
        // -1 is the code used when nothing was sent, either because a scope had no settings or
        // because the list was empty, and it is treated like 200; any other code skips saving
        // entirely.
        if (code.intValue() == 200 || code.intValue() == -1) {
            SettingsStore settingsStore = this.settingsManager.settingsStore;
            // All targets go into one editor and are committed together by apply, which writes
            // asynchronously. A target whose encoding throws JSONException is logged and left out,
            // while the others are still saved.
            SharedPreferences.Editor edit = settingsStore.preferences.edit();
            for (SettingsTarget settingsTarget : (List<SettingsTarget>) list) {
                // The codec is found in the static registry map by the target's class; its key
                // names the preference entry, so each key holds the latest encoding for that
                // codec.
                SettingsCodec codec = (SettingsCodec) SettingsCodecRegistry.codecs.get(settingsTarget.getTargetClass());
                try {
                    JSONObject jSONObject = new JSONObject();
                    codec.write(jSONObject, settingsTarget);
                    edit.putString(codec.key(), jSONObject.toString());
                } catch (JSONException e) {
                    Logger logger = settingsStore.logger;
                    logger.error("Error encoding device setting:" + settingsTarget, e);
                }
            }
            edit.apply();
        }
        return code;
    }
}
