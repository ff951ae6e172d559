/*
 * Stores a TimeZoneSetting's zone ID under time/time_zone and reads it back as a TimeSetting.
 */
package settingscodec;

import settings.model.TimeSetting;
import settings.model.TimeZoneSetting;
import app.settings.scope.SettingsTarget;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimeSettingsCodec implements SettingsCodec {

    private static final String KEY = "time";
    @Override
    public Class<TimeZoneSetting> valueType() {
        return TimeZoneSetting.class;
    }

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public void write(JSONObject dst, SettingsTarget value) throws JSONException {
        // getID() gives a region ID such as Europe/Paris, which TimeZone.getTimeZone in read maps
        // back to the same zone.
        dst.put("time/time_zone", ((TimeZoneSetting) value).getTimeZone().getID());
    }

    @Override
    public SettingsTarget read(JSONObject src) throws JSONException {
        // An ID the platform does not recognise comes back as GMT rather than as an error, so a
        // bad stored value reads as GMT.
        TimeZone timeZone = TimeZone.getTimeZone(src.getString("time/time_zone"));
        if (timeZone == null) {
            throw new NullPointerException("Null timeZone");
        }
        return new TimeSetting(timeZone, TimeZoneSetting.class);
    }
}
