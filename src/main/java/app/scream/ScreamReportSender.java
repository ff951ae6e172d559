/*
 * Builds JSON reports of a scream and PUTs them to a REST endpoint. toJson assembles the body.
 * reportScream sends the finished report on the calling thread, while reportStart sends a report
 * without ended_at on a new thread. send chooses the endpoint name by whether the token store
 * holds a token, and it logs failures instead of throwing.
 */
package app.scream;

import com.peltara.plugin.lmscommons.utils.Iso8601Dates;
import com.peltara.plugin.scream.ScreamCommand;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.RetryPolicy;
import com.peltara.shaded.slf4j.Logger;

import java.util.Date;

import org.json.JSONObject;

import account2.TokenStore;
import app.device2.PolicyFileExtractor;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class ScreamReportSender implements ScreamReporter {
    public static final Logger logger = LoggerFactory.getLogger(ScreamReportSender.class.getName());

  /**
   * One policy object shared by every request this class sends.
   */
  public static final RetryPolicy retryPolicy = new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 2, 1.0F);
  public final TokenStore featureFlags;

  public final RestClientProvider restClient;

  public ScreamReportSender(RestClientProvider restClient, TokenStore featureFlags) {
    this.featureFlags = featureFlags;
    this.restClient = restClient;
  }

  /**
   * Produces {cmd_id, scream:{sound_id, id, started_at, ended_at}}. For soundId 2, sound_id is the
   * string "2", not a number.
   */
  public static JSONObject toJson(ScreamCommand screamCommand, Date started_at, Date ended_at) throws Exception {
    JSONObject json = new JSONObject();

    json.put("cmd_id", screamCommand.cmdId);

    JSONObject screamJson = new JSONObject();
    String soundId = String.valueOf(screamCommand.soundId);
    screamJson.put("sound_id", soundId);

    String deviceId = screamCommand.deviceScreamGuid;
    // An empty id, which optString gives for a missing field in ScreamCommandBuilder, is left out
    // rather than sent as an empty string.
    if (deviceId != null && !deviceId.isEmpty()) {
      screamJson.put("id", deviceId);
    }
    String started = Iso8601Dates.formatIso8601(started_at);
    screamJson.put("started_at", started);
    // reportStart passes a null end date, so its report carries only started_at.
    if (ended_at != null) {
      String ended = Iso8601Dates.formatIso8601(ended_at);
      screamJson.put("ended_at", ended);
    }


    json.put("scream", screamJson);

    return json;
  }

  @Override
  public void reportScream(ScreamCommand screamCommand, Date started_at, Date ended_at) {
    JSONObject json;
    try {
      json = toJson(screamCommand, started_at, ended_at);
    } catch (Exception e) {
        logger.error("Couldn't generate json blob", e);
      return;
    }
    send(json);
  }

  @Override
  public void reportStart(final ScreamCommand screamCommand, final Date startTime) {
    // Sends on its own thread so the caller can go on to start the scream without waiting for the
    // request.
    new Thread("Start Scream") {
      @Override
      public void run() {
        JSONObject json;
        try {
          json = toJson(screamCommand, startTime, null);
        } catch (Exception e) {
          logger.error("Couldn't generate json blob", e);
          return;
        }
        send(json);
      }
    }.start();
  }

  public void send(JSONObject json) {
    String body = json.toString();

      // A non-null token selects the scream_v2 endpoint; otherwise the request goes to scream.
      LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder(featureFlags.getToken() != null ? "scream_v2" : "scream", HttpMethod.PUT, ContentType.JSON);
    builder.body = body.getBytes();

      builder.retryPolicy = retryPolicy;

    PolicyFileExtractor.getInstance();
    LookoutRestRequest r = new LookoutRestRequest(builder);

    // Exceptions from the rest client are logged and dropped, so callers never see a send failure.
    try {
        this.restClient.getRestClient().execute(r);
    } catch (Exception e) {
        logger.error("Couldn't send scream request", e);
    }
  }
}
