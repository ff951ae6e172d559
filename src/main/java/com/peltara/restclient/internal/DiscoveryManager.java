package com.peltara.restclient.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.text.TextUtils;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.device2.CharsetConstants;
import app.device2.ContextNamePair;
import app.di.components.ServiceLocator;
import app.factory.CmsSignatureVerifier;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltara.restclient.LookoutRestException;
import com.peltara.shaded.slf4j.Logger;

import discovery.DiscoveryEndpoint;
import discovery.DiscoveryServiceConfig;
import discovery.DiscoveryServiceConfigBase;

import net.quameren.RestClientCall;

import com.google.gson.GsonBuilder;

import com.peltara.shaded.slf4j.LoggerFactory;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import time.TimeSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * DiscoveryManager makes it possible to fetch the cached, or if needed updated,
 * discovery data.
 *
 */
public final class DiscoveryManager {
  public static final Logger LOGGER =
      LoggerFactory.getLogger(DiscoveryManager.class.getName());

  public final OkHttpClient client;
  public final ContextNamePair prefs;
  public final Map<String, DiscoveryEndpoint> defaultEndpoints;
  public final CmsSignatureVerifier signatureVerifier;
  public final TimeSource timeSource;
  public final DiscoveryServiceConfigBase config;
  public final int bindingId;
  public final Gson gson;
  public final AnalyticsTracker metrics;
  public final RestClientCall retryHandler;

  /**
   * Zero means already expired, so the first getEndpoint call fetches. loadCachedEndpoints also
   * resets it to zero, so every fallback is retried on the next call.
   */
  public long expiresAt = 0;
  public Map<String, DiscoveryEndpoint> endpoints;

  public DiscoveryManager(
      OkHttpClient okHttpClient,
      Context ctx,
      Map<String, DiscoveryEndpoint> defaultEndpoints,
      CmsSignatureVerifier sigVerifier,
      int bindingId,
      DiscoveryServiceConfig config) {
    ContextNamePair prefs = new ContextNamePair(ctx, "discovery_shared_prefs");
    TimeSource timeSource = new TimeSource();
    AnalyticsTracker metrics = ServiceLocator.get(AnalyticsComponent.class).getLogger();
    RestClientCall retryHandler = new RestClientCall();

    this.client = okHttpClient;
    this.prefs = prefs;
    // Wrapped read-only but may stay null. In that case a fallback with nothing stored leaves
    // endpoints null, and getEndpoint throws.
    this.defaultEndpoints =
        defaultEndpoints == null ? null : Collections.unmodifiableMap(defaultEndpoints);
    this.signatureVerifier = sigVerifier;
    this.timeSource = timeSource;
    this.config = config;
    this.bindingId = bindingId;
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapter(
        DiscoveryEndpoint.class, new DiscoveryEndpoint.DiscoveryEndpointParser());
    this.gson = gsonBuilder.create();
    this.metrics = metrics;
    this.retryHandler = retryHandler;
  }

  public DiscoveryManager() {
    // Not usable; always fails.
    throw null;
  }

  /**
   * Builds http request to discovery servers
   *
   * @return http request to discovery servers
   */
  public final Request buildBindingRequest() {
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.method("GET", null);

    final DiscoveryServiceConfigBase cfg = this.config;

    // Shape is <discovery url>/binding/<bindingId>, then cluster_id is added as an encoded query
    // parameter.
    String url = cfg.getDiscoveryUrl() + "/binding/" + this.bindingId;
    HttpUrl httpUrl = HttpUrl.Companion.parse(url);

    if (httpUrl == null) {
      throw new IllegalArgumentException("Unable to parse " + cfg.getDiscoveryUrl());
    }

    HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
    httpUrlBuilder.addQueryParameter("cluster_id", cfg.getCluster());

    requestBuilder.url(httpUrlBuilder.build());
    return requestBuilder.build();
  }

  public final void refresh() {
    // Tags this thread's network traffic for TrafficStats accounting. The tag stays on the thread
    // after this method returns.
    TrafficStats.setThreadStatsTag(123982301);
    String data = null;

    Response response = null;
    ResponseBody body = null;

    try {
      Request request = buildBindingRequest();
      response = this.retryHandler.execute(client, request, "discovery");

      // Any status outside 200-299 falls back to the stored copy or the defaults, without reading
      // the body.
      if (!response.isSuccessful()) {
        // this will only work if they have not passed in a null default map which they are able to
        // currently
        this.loadCachedEndpoints();
        return;
      }

      body = response.body();
      if (body != null) {
        data = body.string();
      }
    } catch (Exception e) {
      // this will only work if they have not passed in a null default map which they are able to
      // currently
      this.loadCachedEndpoints();
      return;
    } finally {
      if (body != null) {
        // Ensure to close resource once it is no longer consumed.
        body.close();
      }
    }

    // Check signature of data
    String signature = response.header("Content-Signature");

    // A response with no body or no signature is never parsed or stored.
    if (data != null && signature != null) {
      boolean verified = false;
      try {
        final CmsSignatureVerifier sigVerifier = this.signatureVerifier;
        final String dataString = data;
        final String signatureString = signature;

        // Signature and payload are both passed as UTF-8 bytes. Any exception from the verifier
        // counts as unverified.
        verified =
            sigVerifier.verifySignature(
                signatureString.getBytes(CharsetConstants.utf8),
                dataString.getBytes(CharsetConstants.utf8));
      } catch (Exception e) {
        LOGGER.error("Unable to verify content signature", e);
      }

      if (!verified) {
        metrics.logEvent("rest.client.discovery.failed.verify");
        // this will only work if they have not passed in a null default map which they are able to
        // currently
        this.loadCachedEndpoints();
        return;
      }

      // set the timestamp for the expiration of the data
      long maxAge = TimeUnit.SECONDS.toMillis(response.cacheControl().maxAgeSeconds());
      this.expiresAt = System.currentTimeMillis() + maxAge;

      try {
        final String responseData = data;
        // Parsed before it is saved, so only data that parsed is ever written to preferences.
        endpoints = parseEndpoints(responseData);

        ContextNamePair prefs = this.prefs;
        SharedPreferences sp = prefs.context.getSharedPreferences(prefs.name, Context.MODE_PRIVATE);

        // apply writes in the background. The in-memory endpoints are already updated.
        sp.edit()
            .putString("discovery_data", data)
            .apply();
      } catch (JsonParseException e) {
        LOGGER.error("Unable to parse discovery data", e);
        metrics.logEvent("rest.client.discovery.failed.parse");
        // this will only work if they have not passed in a null default map which they are able to
        // currently
        this.loadCachedEndpoints();
      }
    } else {
      LOGGER.error("Content or signature is null");
      metrics.logEvent("rest.client.discovery.failed.content");
      // this will only work if they have not passed in a null default map which they are able to
      // currently
      this.loadCachedEndpoints();
    }
  }

  /**
   * get endpoint from discovery server
   *
   * @param endpointName endpoint name
   * @return returns endpoint
   * @throws LookoutRestException when exception occurs
   */
  public final synchronized DiscoveryEndpoint getEndpoint(String endpointName) throws LookoutRestException {
    // The method is synchronized, so concurrent callers wait for one refresh instead of each
    // fetching.
    if (expiresAt < System.currentTimeMillis()) {
      refresh();
    }

    // Null when a fallback found neither stored data nor defaults.
    if (endpoints == null) {
      throw new LookoutRestException("Discovery data is null");
    }

    if (!endpoints.containsKey(endpointName)) {
      throw new LookoutRestException(
          "Unable to find discovery information for service: " + endpointName);
    }

    DiscoveryEndpoint endpoint = this.endpoints.get(endpointName);

    return endpoint;
  }

  public final Map<String, DiscoveryEndpoint> parseEndpoints(String data) throws JsonParseException {
    DiscoveryEndpoint[] endpoints = gson.fromJson(data, DiscoveryEndpoint[].class);
    // A JSON null body gives null, which is reported as a parse failure.
    if (endpoints == null) {
      throw new JsonParseException("Endpoints is null");
    }

    HashMap<String, DiscoveryEndpoint> discoveryEndpoints = new HashMap<>();

    for (DiscoveryEndpoint endpoint : endpoints) {
      // With duplicate names, the last entry in the array wins.
      discoveryEndpoints.put(endpoint.name, endpoint);
    }

    return Collections.unmodifiableMap(discoveryEndpoints);
  }

  public final void loadCachedEndpoints() {
    ContextNamePair prefs = this.prefs;
    String name = prefs.name;
    int mask = Context.MODE_PRIVATE;
    Context c = prefs.context;
    SharedPreferences sp = c.getSharedPreferences(name, mask);
    // The empty default means nothing is stored. TextUtils.isEmpty treats null the same way.
    String dat = sp.getString("discovery_data", "");

    if (TextUtils.isEmpty(dat)) {
      endpoints =
          defaultEndpoints; // defaults may be null
    } else {
      // A JsonParseException here is not caught in this method and reaches the caller.
      endpoints = parseEndpoints(dat);
    }

    // Zero makes the next getEndpoint fetch again, so fallback data is never treated as fresh.
    expiresAt = 0;
  }
}
