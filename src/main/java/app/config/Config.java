package app.config;

import android.text.TextUtils;
import android.util.Base64;

import com.telteno.ufo.UltralightSettings;
import com.telteno.ufo.errors.ConfigException;
import com.telteno.ufo.errors.ConfigValueException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scanner's service configuration: for each service section ("karma", "url_protection",
 * "obus", "scan") and entry name, the endpoint "url" with its "headers" and "params". The
 * document is fetched from the configuration server that the client set (ULSETT_z37), with the
 * client's credentials, and kept in ULSETT_z18 until the server refuses the credentials.
 */
public final class Config {
    public final UltralightSettings preferences;
    /**
     * The configuration document as last received; empty until fetched.
     */
    public JSONObject storedValues;
    /**
     * The document the lookups read; null forces it to be read again from storedValues.
     */
    public JSONObject cachedValues;
    private volatile Call running;

    public Config(UltralightSettings preferences) {
        this.preferences = preferences;
    }

    /**
     * Appends the parameters as a query string, for example "?a=1&b=2".
     */
    public static void appendParams(StringBuilder url, Map<String, String> params) {
        url.append('?');
        boolean first = true;
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!first) {
                url.append('&');
            }
            first = false;
            try {
                url.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                url.append(param.getKey()).append('=').append(param.getValue());
            }
        }
    }

    public String getString(String section, String name) throws ConfigException {
        JSONObject entry = entry(section, name);
        String url = entry.optString("url", "");
        if (TextUtils.isEmpty(url)) {
            throw new ConfigValueException("No url for " + section + "/" + name);
        }
        return url;
    }

    /**
     * The entry's object under key as a map; an entry without it gives an empty map.
     */
    public HashMap<String, String> getMap(String section, String name, String key) throws ConfigException {
        JSONObject values = entry(section, name).optJSONObject(key);
        HashMap<String, String> map = new HashMap<>();
        if (values != null) {
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, values.optString(k));
            }
        }
        return map;
    }

    /**
     * Drops the stored entry, so the next lookup of it asks the server again.
     */
    public synchronized void setValue(String section, String name) {
        JSONObject values = stored();
        JSONObject sectionValues = values.optJSONObject(section);
        if (sectionValues != null && sectionValues.remove(name) != null) {
            preferences.putEncryptedString("ULSETT_z18", values.toString());
        }
        cachedValues = null;
    }

    /**
     * Cancels a configuration request in progress.
     */
    public void abort() {
        Call call = running;
        if (call != null) {
            call.cancel();
        }
    }

    private JSONObject stored() {
        if (storedValues == null) {
            try {
                storedValues = new JSONObject(preferences.getString("ULSETT_z18"));
            } catch (JSONException e) {
                storedValues = new JSONObject();
            }
        }
        return storedValues;
    }

    private synchronized JSONObject entry(String section, String name) throws ConfigException {
        if (cachedValues == null) {
            cachedValues = stored();
        }
        JSONObject entry = find(cachedValues, section, name);
        if (entry == null) {
            storedValues = fetch();
            preferences.putEncryptedString("ULSETT_z18", storedValues.toString());
            cachedValues = storedValues;
            entry = find(cachedValues, section, name);
        }
        if (entry == null) {
            throw new ConfigValueException("No configuration for " + section + "/" + name);
        }
        return entry;
    }

    private static JSONObject find(JSONObject values, String section, String name) {
        JSONObject sectionValues = values.optJSONObject(section);
        return sectionValues == null ? null : sectionValues.optJSONObject(name);
    }

    /**
     * Asks the configuration server for the document. Mode 2 (ULSETT_z27) sends the client token,
     * mode 3 the client's user name and password.
     */
    private JSONObject fetch() throws ConfigException {
        String serverUrl = preferences.getString("ULSETT_z37");
        if (TextUtils.isEmpty(serverUrl)) {
            throw new ConfigException("No configuration server set");
        }
        Request.Builder request = new Request.Builder().url(serverUrl).header("Accept", "application/json");
        long mode = preferences.getLong("ULSETT_z27");
        if (mode == 2) {
            request.header("Authorization", "Bearer " + preferences.getString("ULSETT_z36"));
        } else if (mode == 3) {
            String credentials = preferences.getString("ULSETT_z13") + ":" + preferences.getString("ULSETT_z14");
            request.header("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build();
        Call call = client.newCall(request.build());
        running = call;
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new ConfigException("Configuration request failed: " + response.code());
            }
            return new JSONObject(body.string());
        } catch (IOException | JSONException e) {
            throw new ConfigException("Configuration request failed", e);
        } finally {
            running = null;
        }
    }
}
