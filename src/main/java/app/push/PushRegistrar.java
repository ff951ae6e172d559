/*
 * Sets up push registration. The constructor validates its required arguments, opens the app's
 * private preferences file and wires a RetryClient with a fresh OkHttpClient and
 * RegistrationConfig. The nested callbacks wrap the caller's callback to handle a BodyResult. On
 * success they store or clear the device token under the key deviceToken before passing the result
 * on, and they forward errors and failures unchanged. Their public fields must be set before the
 * request completes.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import app.http.BodyResult;
import app.http.RetryClient;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/** Holds the settings and HTTP client for push registration and stores the device token. */
public final class PushRegistrar {
  public final SharedPreferences prefs;
  public final String endpointUrl;
  public final String app;
  public final RetryClient client;
  public final String extra;

  public PushRegistrar(Context context, String endpointUrl, String app, String extra) {
    // Checked in the order context, endpointUrl, app, so only the first null is reported; extra
    // may be null.
    if (context == null) {
      throw new NullPointerException("context");
    } else if (endpointUrl == null) {
      throw new NullPointerException("endpointUrl");
    } else if (app == null) {
      throw new NullPointerException("app");
    }

    // The file name is the package name with FSPushSdkPrefs appended, so each app gets its own
    // file.
    this.prefs =
        context.getSharedPreferences(
            context.getPackageName() + "FSPushSdkPrefs", Context.MODE_PRIVATE);
    this.endpointUrl = endpointUrl;
    this.app = app;

    RegistrationConfig config = new RegistrationConfig(0);
    OkHttpClient httpClient = new OkHttpClient();
    RetryClient client = new RetryClient();
    client.settings = config;
    client.httpClient = httpClient;
    this.client = client;
    this.extra = extra;
  }

  /** Stores the token once registration succeeds and reports the returned "pns_id". */
  public static final class TokenRegistrationCallback implements Callback<BodyResult> {
    public PushRegistrar registrar;
    public Callback<String> callback;
    public String token;

    @Override
    public void onSuccess(BodyResult result) {
      try {
        // The token is committed before the body is parsed, so it stays stored even when parsing
        // fails and onFailure is reported.
        SharedPreferences.Editor editor = registrar.prefs.edit();
        editor.putString("deviceToken", token);
        editor.commit();
        // A null body becomes an empty string, which JSONObject rejects with a JSONException that
        // ends in onFailure.
        String responseBody = result.text != null ? result.text : "";
        callback.onSuccess(new JSONObject(responseBody).getString("pns_id"));
      } catch (Exception e) {
        callback.onFailure(e);
      }
    }

    @Override
    public void onFailure(Throwable throwable) {
      callback.onFailure(throwable);
    }

    @Override
    public void onError(int status, String body) {
      callback.onError(status, body);
    }
  }

  /** Clears the stored token once unregistration succeeds. */
  public static final class TokenClearCallback implements Callback<BodyResult> {
    public PushRegistrar registrar;
    public Callback<Void> callback;

    @Override
    public void onSuccess(BodyResult result) {
      SharedPreferences.Editor editor = registrar.prefs.edit();
      // Writes an empty string rather than removing the key.
      editor.putString("deviceToken", "");
      editor.commit();
      callback.onSuccess(null);
    }

    @Override
    public void onFailure(Throwable throwable) {
      callback.onFailure(throwable);
    }

    @Override
    public void onError(int status, String body) {
      callback.onError(status, body);
    }
  }
}
