/*
 * Uploads settings targets and reports each upload. buildSettingsJson encodes the targets of one
 * scope into a JSON object with their codecs, sendSettings sends that object as a PUT request and
 * returns the HTTP status, and logSettingsSync turns the status codes and the settings into an
 * analytics event. SettingsSendOnSubscribe calls them in that order.
 */
package app.settings.sync;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.settings.scope.SettingsTarget;

import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import settingscodec.SettingsCodec;
import settingscodec.SettingsCodecRegistry;

public final class SettingsSender {

   public final AnalyticsListener analyticsLogger;
   public final RestClientProvider client;
   public final Logger logger;
   public final SettingsCodecRegistry settingsRegistry;

   public SettingsSender(RestClientProvider client, SettingsCodecRegistry settingsRegistry, AnalyticsListener analyticsLogger) {
      int initState = LoggerFactory.INIT;
      this.logger = LoggerFactory.getLogger(SettingsSender.class.getName());
      this.client = client;
      this.settingsRegistry = settingsRegistry;
      this.analyticsLogger = analyticsLogger;
   }

   /**
    * Returns -1 for null settings without making a request, and callers such as
    * SettingsSendOnSubscribe accept -1 like 200. Otherwise the JSON text becomes the request body,
    * encoded with the platform default charset, and the response status code is returned; REST and
    * rate-limit failures surface as the declared exceptions.
    */
   public int sendSettings(String endpoint, JSONObject settings) throws JSONException, LookoutRestException, RateLimitException {
      if (settings == null) {
         return -1;
      } else {
         byte[] body = settings.toString().getBytes();
         LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder(endpoint, HttpMethod.PUT, ContentType.JSON);
         builder.retryPolicy = new RetryPolicy(30000, 0, 1.0F);
         builder.body = body;
         return this.client.getRestClient().execute(new LookoutRestRequest(builder)).statusCode;
      }
   }

   /**
    * Writes only targets whose type equals the scope, all into one shared object created at the
    * first match; if none match, the result is null, not an empty object. Each target's codec is
    * looked up by its target class before the scope test.
    */
   public JSONObject buildSettingsJson(List<? extends SettingsTarget> targets, SettingsTarget.SettingScope scope) throws JSONException {
      JSONObject result = null;

      for (SettingsTarget target : targets) {
         SettingsCodec codec = (SettingsCodec) SettingsCodecRegistry.codecs.get(target.getTargetClass());
         if (target.getType() == scope) {
            JSONObject json = result;
            if (result == null) {
               json = new JSONObject();
            }

            codec.write(json, target);
            result = json;
         }
      }

      return result;
   }

   /**
    * Adds each top-level key of the settings as a string property using the value's toString, so a
    * nested object becomes its JSON text. Null settings add nothing. On a JSONException the error
    * is logged and the loop stops, and properties already added stay.
    */
   public void addSettingsToBuilder(JSONObject settings, AnalyticsEventImpl.ImplBuilder builder) {
      if (settings != null) {
         new HashMap(settings.length());

         try {
            Iterator keys = settings.keys();

            while (true) {
               if (!keys.hasNext()) {
                  return;
               }

               String key = (String) keys.next();
               builder.addProperty(key, settings.get(key).toString());
            }
         } catch (JSONException e) {
            Logger logger = this.logger;
            StringBuilder message = new StringBuilder();
            message.append("Invalid settings json: ");
            message.append(settings);
            logger.error(message.toString(), e);
         }
      }
   }

   /**
    * Builds one SettingsSend event at medium verbosity with both response codes, passed as strings
    * so they can also be "error". It then adds the device settings' keys followed by the user
    * settings' keys and tracks the event in server-controlled verbose sampling mode.
    */
   public void logSettingsSync(JSONObject deviceSettings, JSONObject userSettings, String userResponseCode, String deviceResponseCode) {
      AnalyticsEventImpl.ImplBuilder builder = AnalyticsEvent.eventBuilder();
      builder.verbose = AnalyticsEvent.Verbosity.MEDIUM;
      builder.name = "SettingsSend";
      builder.addProperty("http_response_code_user", userResponseCode);
      builder.addProperty("http_response_code_device", deviceResponseCode);
      this.addSettingsToBuilder(deviceSettings, builder);
      this.addSettingsToBuilder(userSettings, builder);
      this.analyticsLogger.trackWithVerbosity(builder.build(), AnalyticsListener.SamplingMode.SERVER_CONTROLLED_VERBOSE);
   }
}
