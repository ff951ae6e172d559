/*
 * Builds the request URL for a named entry of the config's obus section by joining the base
 * string, an optional path, the query parameters and a test flag, then parsing the result. A
 * missing base string or a malformed result yields null rather than an exception, which
 * RequestExecutor reads as code 101.
 */
package app.network4;

import app.config.Config;

import android.text.TextUtils;

import com.telteno.ufo.UltralightSettings;
import com.telteno.ufo.errors.ConfigException;
import com.telteno.ufo.errors.ConfigValueException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public final class UrlBuilder {

  public static RequestExecutor requestExecutor;

  /**
   * Supplies the entry name used for config lookups and the JSON sent as the upload body.
   */
  public interface RequestSource {
    JSONObject getJsonBody();
    String getName();
  }

  public static URL buildUrl(Config config, String name) throws ConfigException {
    URL requestUrl = null;

    String baseUrl = null;
    try {
      baseUrl = config.getString("obus", name);
    } catch (ConfigValueException e) {
      //Nothing to handle
    }
    HashMap <String, String>params = config.getMap("obus", name, "params");

    if(!TextUtils.isEmpty(baseUrl)) {
      StringBuilder url = new StringBuilder(baseUrl);

      // The /meta path is added before the params so that it lands in the path, not in the query.
      if (name.equalsIgnoreCase("android_ultralight_sample")) {
        url.append("/meta");
      }

      Config.appendParams(url, params);

      if (UltralightSettings.getInstance().getBoolean("ULSETT_a4")) { // Test call param
        url.append('&');
        url.append("test_call=1");
      }

      try {
        requestUrl = new URL(url.toString());
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }
    }

    return requestUrl;
  }

}
