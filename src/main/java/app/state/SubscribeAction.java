/*
 * Subscription logic for two Observables chosen by opcode. Opcode 0 emits the
 * userSkippedActivation preference and then each later change to it. Any other opcode uploads
 * device metadata as JSON through a rest client and emits the response body. obj1 and obj2 hold
 * the inputs that each branch casts to its own types.
 */
package app.state;

import android.content.SharedPreferences;

import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;

import alert.actions.CleanupRunnable;
import app.devicemetadata.MetadataKey;
import devicemetadata.RestClientHolder;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public final class SubscribeAction implements Observable.a_2 {
  public final int opcode;
  public final Object obj1;
  public final Object obj2;

  public SubscribeAction(Object obj, Object obj2, int opcode) {
    this.opcode = opcode;
    this.obj1 = obj;
    this.obj2 = obj2;
  }

  @Override
  public final void call(Object obj) {
    switch (opcode) {
      case 0: {
        final ProviderHolder holder =
            (ProviderHolder) obj1;
        final SharedPreferences preferences =
            (SharedPreferences) obj2;
        final w01.q_2 subscriber = (w01.q_2) obj;
        holder.getClass();
        // The current value, false when unset, is emitted before the listener is registered, so
        // the subscriber has a value right away.
        subscriber.onNext(preferences.getBoolean(
            "userSkippedActivation",
            false));
        PreferenceListener listener = new PreferenceListener(
            preferences,
            holder,
            subscriber);
        // From here on PreferenceListener delivers changes; a CleanupRunnable built from the same
        // preferences and listener is handed to the subscriber through c, wrapped in j11.a_2.
        preferences.registerOnSharedPreferenceChangeListener(listener);
        CleanupRunnable runnable = new CleanupRunnable(
            preferences,
            listener,
            1);
        subscriber.c(new j11.a_2(runnable));
        return;
      }
      default: {
        final RestClientHolder holder1 =
            (RestClientHolder) obj1;
        final EnumMap map = (EnumMap) obj2;
        final w01.m_2 observer = (w01.q_2) obj;
        holder1.getClass();
        final JSONObject jSONObject = new JSONObject();
        // Each entry becomes a JSON field named by its MetadataKey's JSON key, in EnumMap key
        // order; the first JSONException is passed to onError and no request is sent.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
          try {
            jSONObject.put(((MetadataKey) entry.getKey()).getJSONKey(),
                entry.getValue());
          } catch (JSONException e) {
            observer.onError(e);
            return;
          }
        }
        final String str = jSONObject.toString();
        final LookoutRestRequest.Builder builder =
            new LookoutRestRequest.Builder("device_metadata",
                HttpMethod.PUT,
                ContentType.JSON);
        final RetryPolicy retryPolicy =
            new RetryPolicy(30000, 0, 1.0f);
        builder.retryPolicy = retryPolicy;
        // getBytes() without a charset encodes with the platform default charset.
        builder.body = str.getBytes();
        final LookoutRestRequest build = new LookoutRestRequest(builder);
        try {
          final LookoutRestClient lookoutRestClient = holder1.client.get();
          // When the client is not ready the request is never executed, and the subscriber
          // receives an error instead.
          if (!lookoutRestClient.isReady()) {
            LookoutRestException ex = new LookoutRestException(
                "Can not dispatch device meta data request, rest client not supporting authenticated call");
            observer.onError(ex);
          } else {
            // On success the response body is emitted once and then a() is called; rest and
            // rate-limit exceptions go to onError instead.
            observer.onNext(lookoutRestClient.execute(build).body);
            observer.a();
          }
        } catch (LookoutRestException e) {
          observer.onError(e);
        } catch (RateLimitException e) {
          observer.onError(e);
        }
        return;
      }
    }
  }
}
