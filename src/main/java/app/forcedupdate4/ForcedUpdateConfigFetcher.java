/*
 * Fetches the forced-update configuration with a conditional GET and returns the response body as
 * a string. The last successful fetch time, kept in SharedPreferences, is the only state carried
 * between calls. It is sent as If-Modified-Since and rewritten after each 200, 204 or 304
 * response. Any other status throws LookoutRestException.
 */
package app.forcedupdate4;

import android.content.SharedPreferences;

import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class ForcedUpdateConfigFetcher {
    public final RestClientProvider client;
    public final SharedPreferences prefs;
    public final Logger logger = LoggerFactory.getLogger(ForcedUpdateConfigFetcher.class.getName());

    public ForcedUpdateConfigFetcher(RestClientProvider client, SharedPreferences prefs) {
        this.client = client;
        this.prefs = prefs;
    }

    public final String fetch() throws LookoutRestException, RateLimitException {
        Map<String, String> header = new HashMap<>();
        header.put("If-Modified-Since", this.prefs.getString("forced_update_config_last_fetch_date", ""));
        LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder("forced_update_config", HttpMethod.GET, ContentType.JSON);
        builder.headers = header;
        LookoutRestRequest request = new LookoutRestRequest(builder);
        this.logger.getClass();
        // Exceptions from execute, including rate-limit ones, propagate to the caller and leave
        // the stored date unchanged.
        LookoutRestResponse response = this.client.getRestClient().execute(request);
        Objects.toString(response);
        this.logger.getClass();
        int code = response.httpStatusCode;
        if (code != 200 && code != 204 && code != 304) {
            code = response.httpStatusCode;
            // Statuses 500, 400 and 401 get the server-error message and all others the generic
            // one; a 404 yields "Other error retrieving Forced Update config 404".
            if (code != 500 && code != 400 && code != 401) {
                throw new LookoutRestException("Other error retrieving Forced Update config " + code);
            } else {
                throw new LookoutRestException("Server error retrieving Forced Update config " + code);
            }
        } else {
            // Remember the fetch time for the next If-Modified-Since header.
            Date now = Calendar.getInstance().getTime();
            // Locale.US and GMT keep the HTTP-date text independent of the device's language and
            // time zone, which is the form the If-Modified-Since header expects.
            SimpleDateFormat dayInGmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            dayInGmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            String formattedDate = dayInGmt.format(now);
            // apply() commits asynchronously, so the method returns without waiting for the date
            // to reach storage.
            this.prefs.edit().putString("forced_update_config_last_fetch_date", formattedDate).apply();
            return new String(response.getBody());
        }
    }
}
