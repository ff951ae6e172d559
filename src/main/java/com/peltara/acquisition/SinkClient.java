package com.peltara.acquisition;

import com.peltara.binacq.sink.Chunks;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;
import app.torrivo.TorriVoPolicy;
import app.torrivo.TorriVoTracker;
import com.peltara.shaded.slf4j.LoggerFactory;
import acquisition.priority.PriorityEntry;
import acquisition.priority.QuotaPredicate;
import quota.control.SensorGate;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import okio.ByteString;

/**
 * High-level coordinator for communication with the Sink end point.
 */
public final class SinkClient {

  public static final Logger LOGGER = LoggerFactory.getLogger(SinkClient.class.getName());
  /**
   * One day; the back-off used when the Sink service is reported missing.
   */
  public static final long PRIORITY_RETRY_DELAY_MS = TimeUnit.DAYS.toMillis(1);

  public final ChunkParser parser;
  public final ChunkStatusFetcher fetcher;
  public final ChunkUploader uploader;
  /**
   * Shared across upload calls; the refresh and policy lookup run under its monitor.
   */
  public final TorriVoTracker statusTracker;

  public SinkClient(RestClientProvider rcp, SensorGate sizeFilter) {
    this(new ChunkParser(), new ChunkStatusFetcher(rcp), new ChunkUploader(rcp, sizeFilter));
  }

  private SinkClient(ChunkParser parser, ChunkStatusFetcher fetcher, ChunkUploader uploader) {
    statusTracker = new TorriVoTracker();
    this.parser = parser;
    this.fetcher = fetcher;
    this.uploader = uploader;
  }

  /**
   * Fetch chunk status for target described by {@link PriorityEntry} from Sink and upload the requested chunks
   * until Sink no longer asks for chunks. Return one of two {@link UploadResult} values indicating the final
   * result of the uploading process for this target:
   *  - {@link UploadResult#DROP_TARGET}: all chunks for this target were processed, or the target file could not
   *    be found or read.
   *  - {@link UploadResult#RESCHEDULE_TARGET}: the quota limit was reached or an unexpected upload error occurred,
   *    and this target should be rescheduled for upload retry at a later time.
   *  Throws {@link ExpiredPriorityTokenError} on a 403 response, {@link RateLimitException} if rate limited or on
   *  any other unexpected status code, and {@link LookoutRestException} if fetching the chunk status failed.
   */
  public UploadResult upload(PriorityEntry target) throws RateLimitException,
      LookoutRestException, ExpiredPriorityTokenError {

    LookoutRestResponse chunkStatus;
    try {
      chunkStatus = fetcher.fetchChunks(target);
    } catch (LookoutRestException e) {
      // The Sink service does not exist yet: back off for a day
      if (e.getMessage().contains("service not found")) {
        TorriVoPolicy policy = new TorriVoPolicy("binacq_sink",
            "service does not yet exist", PRIORITY_RETRY_DELAY_MS);
        // Raised as a rate limit so the caller sleeps instead of dropping the target.
        throw new RateLimitException(policy, "service does not yet exist: wait until it appears");
      }
      throw e;
    }

    AcquirableBinary targetBinary = target.binary;

    int statusCode = chunkStatus.httpStatusCode;
    try {
      // Opened before the loop; the finally block closes it on every exit, including the thrown
      // rate-limit and token errors.
      targetBinary.open();
      // 200: Sink still requests chunks
      while (statusCode == 200) {
        // Each 200 body lists the chunks Sink wants next; the loop ends on the first non-200
        // status.
        Chunks chunks = parser.parse(chunkStatus.getBody());
        chunkStatus = uploader.uploadChunks(target, chunks);
        statusCode = chunkStatus.httpStatusCode;
      }
      // 204 means Sink needs no more chunks, so the target is finished.
      if (statusCode == 204) {
        return UploadResult.DROP_TARGET;
      } else if (statusCode == 403) {
        // 403: the priority token is no longer accepted.
        throw new ExpiredPriorityTokenError();
      } else {
        // Any other status: record a load-shed policy built from the response headers and pass it
        // to the caller for back-off.
        HashMap<String, String> headers = new HashMap<>();
        headers.putAll(chunkStatus.headers);
        statusTracker.add(TorriVoTracker.createPolicy("binacq_sink", "non-2xx response code", headers));
        TorriVoPolicy policy;
        // Refresh and lookup are done together so the policy read is the one just refreshed.
        synchronized (statusTracker) {
          statusTracker.refresh("binacq_sink");
          policy = statusTracker.policies.get("binacq_sink");
        }
        throw new RateLimitException(policy, "non-2xx response code");
      }
    } catch (FileNotFoundException e) {
      // This catch must stay ahead of the IOException catch below, because FileNotFoundException
      // is a subclass of IOException.
      return UploadResult.DROP_TARGET;
    } catch (QuotaLimitReached e) {
      return UploadResult.RESCHEDULE_TARGET;
    } catch (ReadChunkIoException e) {
      // Chunk read failures drop the target, while other IOExceptions, such as a malformed body,
      // reschedule it.
      return UploadResult.DROP_TARGET;
    } catch (AcquirableBinary.FileNotOpenException | AcquirableBinary.InvalidChunkException | IOException e) {
      LOGGER.error("[Acquisition] unexpected upload error, {}", e);
      return UploadResult.RESCHEDULE_TARGET;
    } finally {
      targetBinary.closeFile();
    }
  }

  /**
   * Final upload result for a target.
   *  - DROP_TARGET: all chunks for this target have been processed, or the target file cannot be found or read.
   *  - RESCHEDULE_TARGET: the quota limit was reached or an unexpected upload error occurred.
   */
  public enum UploadResult {
    RESCHEDULE_TARGET,
    DROP_TARGET,
  }

  /** Thrown when a token is no longer valid. */
  public static class ExpiredPriorityTokenError extends Exception {
  }

  /** Thrown when chunks could not be uploaded within the current quota. */
  public static class QuotaLimitReached extends Exception {
  }

  /** Thrown when an I/O exception is encountered when reading chunk data, so this target should not be retried. */
  public static class ReadChunkIoException extends Exception {
    public ReadChunkIoException() {
    }

    /**
     * Keeps the underlying IOException as the cause.
     */
    public ReadChunkIoException(Throwable cause) {
      super(cause);
    }
  }

  public static final class ChunkParser {

    public final Wire wire = new Wire();

    /**
     * Throws IOException for a malformed body; upload() then reschedules the target.
     */
    public Chunks parse(byte[] entity) throws IOException {
      return wire.parseFrom(entity, Chunks.class);
    }
  }

  /**
   * Fetch chunk status from Sink.
   */
  public static final class ChunkStatusFetcher {

    public final RestClientProvider client;

    public ChunkStatusFetcher(RestClientProvider rcp) {
      client = rcp;
    }

    public LookoutRestResponse fetchChunks(PriorityEntry target)
        throws RateLimitException, LookoutRestException {
      AcquirableBinary binary = target.binary;
      // The same path is used by the PUT in ChunkUploader; the sha1 identifies the target.
      String uri = String.format("/chunks/%s", binary.sha1);

      HashMap<String, String> headers = new HashMap<>();
      // UploadCoordinator only picks entries whose token is non-null.
      headers.put("priority-token", target.token);

      HashMap<String, String> queryParams = new HashMap<>();
      // Size in bytes as a decimal string, e.g. 4096 becomes "4096".
      queryParams.put("size", String.valueOf(binary.size));

      LookoutRestRequest.RequestBuilder builder = new LookoutRestRequest.DefaultRequestBuilder("binacq_sink");
      builder.path = uri;
      builder.headers = headers;
      builder.queryParams = queryParams;
      builder.authenticated = true;
      LookoutRestRequest request = new LookoutRestRequest(builder);

      return client.getRestClient().execute(request);
    }
  }

  /**
   * Upload one or more chunks to Sink.
   */
  public static final class ChunkUploader {

    public final RestClientProvider client;
    public final QuotaPredicate sizeFilter;

    public ChunkUploader(RestClientProvider client, SensorGate sizeFilter) {
      this.client = client;
      this.sizeFilter = sizeFilter;
    }

    public LookoutRestResponse uploadChunks(PriorityEntry target, Chunks chunks) throws ReadChunkIoException,
        AcquirableBinary.FileNotOpenException, AcquirableBinary.InvalidChunkException, RateLimitException,
        LookoutRestException, QuotaLimitReached, FileNotFoundException {
      AcquirableBinary binary = target.binary;

      // Chunks that fail the size gate are skipped and not sent.
      List<Chunks.Chunk> filteredChunks = new ArrayList<>(chunks.chunks.size());
      boolean hasRejectedChunk = false;
      for (Chunks.Chunk c : chunks.chunks) {
        int csize = c.size;
        if (sizeFilter.isAllowed(csize)) {
          byte[] data;
          try {
            // Any IOException here becomes ReadChunkIoException so the target is dropped;
            // FileNotOpenException and InvalidChunkException propagate and reschedule it.
            data = binary.readChunk(c.offset, c.size);
          } catch (IOException e) {
            throw new ReadChunkIoException(e);
          }

          CRC32 crc32 = new CRC32();
          crc32.update(data, 0, data.length);
          // The CRC32 value fits in the low 32 bits and is written big-endian into 8 bytes, e.g.
          // 0x1234ABCD gives 00 00 00 00 12 34 AB CD.
          byte[] crcBytes = new byte[8];
          ByteBuffer.wrap(crcBytes).putLong(crc32.getValue());

          // Copies the requested chunk's fields and adds the data and checksum.
          Chunks.Chunk newChunk = new Chunks.Chunk.Builder()
              .sha1(c.sha1)
              .binarysize(c.binarysize)
              .offset(c.offset)
              .size(c.size)
              .token(c.token)
              .data(ByteString.of(data))
              .checksum(ByteString.of(crcBytes))
              .build();
          filteredChunks.add(newChunk);
        } else {
          hasRejectedChunk = true;
        }
      }

      // Nothing passed the size gate, so no request is sent and the target is rescheduled as a
      // quota hit.
      if (filteredChunks.isEmpty()) {
        throw new QuotaLimitReached();
      }

      Message updatedChunks = new Chunks.Builder()
          .chunks(filteredChunks)
          .build();

      String uri = String.format("/chunks/%s", binary.sha1);

      LookoutRestRequest.RequestBuilder builder =
          new LookoutRestRequest.RequestBuilder("binacq_sink", HttpMethod.PUT, ContentType.PROTOBUF);
      builder.path = uri;
      builder.body = updatedChunks.toByteArray();
      builder.retryPolicy = new RetryPolicy(60000, 1, 1.0F);
      LookoutRestRequest request = new LookoutRestRequest(builder);

      LookoutRestResponse response = client.getRestClient().execute(request);

      // Some chunks were rejected by the quota filter: unless the upload is complete, treat it as a quota hit
      if (hasRejectedChunk && response.httpStatusCode != 204) {
        throw new QuotaLimitReached();
      }
      return response;
    }
  }
}
