/*
 * Asks a server whether a resource changed by sending back the ETag it last returned, then reports
 * the resource's Last-Modified time. The ETag lives in SharedPreferences under the URL string
 * itself and is replaced whenever the response carries a new one. openConnection2 only builds and
 * configures the connection. The request goes out when fetchLastModified reads the response
 * headers.
 */
package app.remote;

import android.content.SharedPreferences;

import common.PreferenceUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements conditional HTTP requests using stored ETags
 */
public final class ConditionalHttp {

  /**
   * Date format used in HTTP headers
   */
  public static final SimpleDateFormat httpDateFormat =
      new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);

  public static Date fetchLastModified(SharedPreferences prefs, String location)
      throws IOException, ParseException {
    HashMap<String, String> headers = new HashMap<>();

    // An empty stored value means no earlier ETag, so the request is sent without If-None-Match.
    String eTag = prefs.getString(location, "");

    if (!eTag.isEmpty()) {
      headers.put("If-None-Match", eTag);
    }

    URLConnection connection = openConnection2(location, headers);
    Map<String, List<String>> headerFields = connection.getHeaderFields();

    List<String> lastModifiedList = headerFields.get("Last-Modified");

    List<String> eTagList = headerFields.get("ETag");

    if (eTagList != null && !eTagList.isEmpty()) {
      PreferenceUtils.putStringPreference(prefs, location, eTagList.get(0));
    }

    Date lastModified;

    if (lastModifiedList == null || lastModifiedList.size() == 0) {
      // Without a Last-Modified header the result is the epoch, so it sorts before any real
      // modification date.
      lastModified = new Date(0);
    } else {
      lastModified = httpDateFormat.parse(lastModifiedList.get(0));
    }

    return lastModified;
  }

  public static URLConnection openConnection2(String location, HashMap headers) throws IOException {
    URL url = new URL(location);
    URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
    // Only the connect phase is limited to one second; reading the response uses the default
    // timeout.
    connection.setConnectTimeout(1000);
    if (headers != null && !headers.isEmpty()) {
      // Keys and values are cast to String, so a map with other types throws ClassCastException
      // here.
      for (Object key : headers.keySet()) {
        connection.setRequestProperty((String) key, (String) headers.get(key));
      }
    }
    return connection;
  }
}
