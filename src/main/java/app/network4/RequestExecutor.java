/*
 * Runs configured upload requests one at a time on a single background thread, each wrapped in a
 * retrying task. submitRequest queues a RetryTask, which resolves the request's URL and headers
 * from config, uploads the source's JSON body, and on failure waits on the shared RetryTimer
 * before trying again. close sets the closed flag, resets the timer's barrier and stops the worker
 * accepting new tasks, so tasks that start afterwards return 103 and a running loop stops at its
 * next check.
 */
package app.network4;

import android.content.Context;

import app.config.Config;

import app.scan.LogUtil;
import app.scan.UserAgent;

import app.scan4.RetryTimer;

import app.upload.HttpUploader;

import com.telteno.ufo.errors.ConfigException;

import java.io.Closeable;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONObject;

public final class RequestExecutor implements Closeable {

  public final Config config;
  public final ExecutorService worker;
  public final String userAgent;
  public final RetryTimer store;
  /**
   * Volatile because close runs on the caller's thread while tasks read the flag on the worker
   * thread.
   */
  public volatile boolean closed;

  public RequestExecutor(Context context, Config config, RetryTimer store) {
    this.userAgent = UserAgent.getUserAgent(context);
    this.config = config;
    this.store = store;
    // A single thread means submitted tasks never overlap and run in submission order, so tasks
    // using store and config run one after another.
    this.worker = Executors.newSingleThreadExecutor();
  }

  /**
   * Returns null instead of throwing when the worker rejects the task, as it does once close has
   * shut it down.
   */
  public final Future<Integer> submitRequest(UrlBuilder.RequestSource source) {
    synchronized (this) {
      Future<Integer> ret;
      try {
        ret = worker.submit(new RetryTask(source));
      } catch (RejectedExecutionException e) {
        ret = null;
      }
      return ret;
    }
  }

  @Override
  public final synchronized void close() {
    // Set before shutdown so a task that is still queued sees it at the start of call and returns
    // 103 without uploading.
    closed = true;
    store.barrier.reset();
    worker.shutdown();
  }

  public final class RetryTask implements Callable<Integer> {

    public final UrlBuilder.RequestSource source;
    public URL url;
    public HashMap<String, String> headers;

    public RetryTask(UrlBuilder.RequestSource source) {
      this.source = source;
    }

    /**
     * Clears url and headers first so that a ConfigException leaves both null; call treats a null
     * url as code 101.
     */
    public final void resolveUrl() {
      RequestExecutor executor = RequestExecutor.this;
      url = null;
      headers = null;
      String name = source.getName();
      try {
        url = UrlBuilder.buildUrl(executor.config, name);
        headers = executor.config.getMap("obus", name, "headers");
      } catch (ConfigException e) {
        //ignore
      }
    }

    @Override
    public final Integer call() throws Exception {
      if (closed) {
        return 103;
      }

      RequestExecutor executor = RequestExecutor.this;
      executor.store.reset();
      resolveUrl();
      if (url == null) {
        return 101;
      }
      boolean hasAuthorized = false;
      boolean proceed = !executor.closed;
      int ret = 100;
      // Loops until upload returns 0, awaitNext returns false or close is called; an IOException
      // ends the task with 100 at once.
      while (proceed && !executor.closed) {
        HttpUploader uploader = new HttpUploader(url, 5000, "application/octet-stream", headers, userAgent, false);
        try {
          ret = uploader.upload(0, source.getJsonBody().toString());
        } catch (IOException e) {
          return 100;
        }
        if (ret == 0) { //Success
          break;
        }
        // -1 marks a missing or non-numeric retry-after header.
        long retry = -1;
        HashMap<String, String> retriedHeaders = uploader.responseHeaders;
        try {
          if (retriedHeaders != null) {
            if (retriedHeaders.containsKey("retry-after")) {
              String retryString = retriedHeaders.get("retry-after");
              retry = Long.parseLong(retryString);
            }
          }
        } catch (NumberFormatException e) {
          retry = -1;
        }

        // On 401 the stored config values are wiped and persisted as an empty JSON object, then
        // the URL is rebuilt from the cleared config; only the first 401 without a positive
        // retry-after is retried immediately, and later ones wait like any other failure.
        if(401 == uploader.statusCode) {
          //Authentication error.
          Config currentConfig = executor.config;
          currentConfig.cachedValues = null; //Clear old values
          JSONObject storedValues = currentConfig.storedValues = new JSONObject();
          currentConfig.preferences.putEncryptedString("ULSETT_z18", storedValues.toString());
          LogUtil.log("[Mivonix] Cleared stored values");
          resolveUrl(); // Resolve the URL again after clearing the stored values
          if (url == null) {
            return 101;
          }
          if (hasAuthorized || retry > 0) {
            // Already retried once or the server asked to wait: fall through to throttling
          } else {
            // Retry once immediately with the re-resolved URL
            hasAuthorized = true;
            continue;
          }
        }

        //Check throttling
        executor.store.pendingTimeout = retry > 60L ? 60000L : 1000L * retry;

        // pendingTimeout treats retry-after as seconds capped at 60, so a header of 30 gives 30000
        // ms and 120 gives 60000 ms; a false result here ends the loop with the last upload code.
        proceed = executor.store.awaitNext();
      }
      // A close during the loop replaces the last upload code, even 0, with 103.
      if (executor.closed) { // advertise this failure
        ret = 103;
      }
      return ret;
    }

  }

}
