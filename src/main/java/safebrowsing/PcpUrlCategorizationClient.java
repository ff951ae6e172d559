/*
 * Looks up the categories, reputation and policy of a URL by sending a signed protobuf query
 * inside a DNS packet and reading the reply from a TXT record in the DNS answer. categorize drives
 * each lookup: it checks the shared timeout circuit breaker and splits the URL. buildRequest then
 * encodes and signs the query, sendWithRetry sends it over the PcpClient channel, parseTxtResponse
 * decodes the reply and checkResponseStatus acts on its status. markOpen, categorize and reset all
 * write the breaker and its backoff range, so its state carries from one lookup to the next.
 * Failures go to analytics as events and to the safe browsing error store.
 */
package safebrowsing;

import app.animation.Messages;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;

import app.device2.DeviceInfo;
import app.device2.LabelProvider;

import app.di.components.ServiceLocator;

import app.dns2.DnsCodec;

import app.safebrowsing.store.SafeBrowsingErrorModel;
import app.safebrowsing.store.SafeBrowsingErrorStore;

import app.safebrowsing3.PcpClient;

import app.safebrowsing5.CategorizedUrlImpl;
import app.safebrowsing5.SafeBrowsingClient;
import app.safebrowsing5.SafeBrowsingComponent;
import app.safebrowsing5.StringSupplier;

import calllog.CallLogAllStateProvider;

import circuitbreaker.CircuitBreakerBase;
import circuitbreaker.TimeoutCircuitBreaker;

import com.peltara.pcp.UrlCategorizationRequest;
import com.peltara.pcp.UrlCategorizationResponse;
import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.safebrowsingcore.SafeBrowsingAuthenticationException;
import com.peltara.safebrowsingcore.SafeBrowsingException;
import com.peltara.shaded.slf4j.Logger;
import com.squareup.wire.Wire;

import copyservice.CopyServiceProvider;

import com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac.HmacKey;
import hmac.HmacKeyManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

import com.peltara.shaded.slf4j.LoggerFactory;

import metrics.SafeBrowsingErrorType;

import timing.TimeRange;

import url.signing.RequestSigner;

import android.net.Uri;
import android.util.Base64;

public final class PcpUrlCategorizationClient implements SafeBrowsingClient {
    public static PcpUrlCategorizationClient instance;

    /**
     * Supplies the HMAC key whose value signs each query and whose guid names it in the
     * authorization string; an AUTH_ERROR status clears it.
     */
    public final HmacKeyManager hmacKeyStore;
    public final Logger logger;
    public final DnsCodec dnsParser;
    public final RequestSigner signer;
    public final DnsCodec sessionState;
    /**
     * Shared breaker state: its state flag, lastError, failureCount (the time before which queries
     * are refused) and backoffPolicy (the delay range) are read and written directly here.
     */
    public final CircuitBreakerBase backoffState;
    public final DnsCodec requestFactory;
    public final DeviceInfo responseCache;
    public final SafeBrowsingErrorStore errorReporter;
    public final AnalyticsListener eventLogger;
    /**
     * Its text is sent as the query's user agent and passed to each result.
     */
    public final StringSupplier userAgentSource;
    /**
     * Its label is sent as the device guid hash of each query.
     */
    public final LabelProvider deviceGuidProvider;
    /**
     * Channel that sends query bytes and returns reply bytes; reset and stop close it and
     * sendWithRetry reconnects it.
     */
    public final PcpClient rawClient;

    public PcpUrlCategorizationClient() {
        this.rawClient = ServiceLocator.get(SafeBrowsingComponent.class).getFeatureFlags();
        this.sessionState = new DnsCodec(0);
        this.deviceGuidProvider = ServiceLocator.get(CopyServiceProvider.class).getLabelProvider();
        this.userAgentSource = ServiceLocator.get(SafeBrowsingComponent.class).getUrlClient();
        this.signer = new RequestSigner();
        this.dnsParser = new DnsCodec(0);
        this.requestFactory = new DnsCodec(0);
        this.hmacKeyStore = new HmacKeyManager();
        this.backoffState = new TimeoutCircuitBreaker();
        this.eventLogger = ServiceLocator.get(AnalyticsComponent.class).getListener();
        this.errorReporter = SafeBrowsingErrorStore.getInstance();
        this.responseCache = ServiceLocator.get(CopyServiceProvider.class).getDeviceInfo();
        int initState = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(PcpUrlCategorizationClient.class.getName());
    }

    /**
     * Asks the categorization service about the URL: a signed query with the current key, sent
     * with one retry, its answer checked and turned into the URL's categories, policy, reason and
     * the response asked of the device (NONE when the service names none). While the breaker is
     * open no query is sent; a failed send or an unreadable answer opens it, and the next query
     * after the wait closes it again when it succeeds.
     */
    @Override
    public CategorizedUrlImpl categorize(String url) throws SafeBrowsingException {
        // An open breaker blocks only until the deadline markOpen stored in failureCount; once
        // that time passes the query is sent as a trial, and a successful trial closes the breaker
        // below.
        TimeoutCircuitBreaker circuitBreaker = (TimeoutCircuitBreaker) this.backoffState;
        if (circuitBreaker.state.get() == CircuitBreakerBase.CircuitState.OPEN
                && System.currentTimeMillis() < circuitBreaker.failureCount) {
            throw new SafeBrowsingException("Categorization paused after: " + circuitBreaker.lastError);
        }
        // Input without a scheme is read as http, so "example.com/a" gives host example.com,
        // scheme http and path /a.
        Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
        // A missing host throws without touching the breaker, since no query was sent.
        if (uri.getHost() == null || uri.getHost().isEmpty()) {
            throw new SafeBrowsingException("No domain in " + url);
        }
        CallLogAllStateProvider urlParts = new CallLogAllStateProvider(uri.getHost(), uri.getScheme(),
                uri.getEncodedPath() == null ? "" : uri.getEncodedPath());
        // The key is fetched outside the try, so a failure here reaches the caller without opening
        // the breaker.
        HmacKey key = this.hmacKeyStore.getHmacKey();
        UrlCategorizationResponse response;
        try {
            // Exceptions from building, sending or parsing open the breaker; SafeBrowsingException
            // passes through unchanged, and anything else, such as a buffer underflow on a short
            // reply, is wrapped.
            byte[] answer = sendWithRetry(buildRequest(urlParts, key.getValue(), key.getGuid()));
            response = parseTxtResponse(answer);
        } catch (SafeBrowsingException e) {
            markOpen(e.getMessage());
            throw e;
        } catch (Exception e) {
            markOpen(e.toString());
            throw new SafeBrowsingException("Categorization query failed", e);
        }
        // Status errors are thrown after the try, so a BAD_REQUEST or AUTH_ERROR reply, and the
        // UNEXPECTED_ERROR reply that parseTxtResponse builds when decoding fails, fail the call
        // without opening or closing the breaker.
        checkResponseStatus(response);
        // Reaching here closes the breaker and rewinds the backoff cursor to its start, so the
        // next failure waits the shortest delay again.
        circuitBreaker.state.set(CircuitBreakerBase.CircuitState.CLOSED);
        circuitBreaker.backoffPolicy.cursor = circuitBreaker.backoffPolicy.start;
        URLDeviceResponse deviceResponse = response.cascade_type == null ? URLDeviceResponse.NONE : response.cascade_type;
        // Each result gets the current time and a fresh random UUID; a null cascade flag becomes
        // false.
        return new CategorizedUrlImpl(url, System.currentTimeMillis(), UUID.randomUUID().toString(), deviceResponse,
                response.reputation, response.categories, response.policy_guid, this.userAgentSource.getText(), null,
                Boolean.TRUE.equals(response.cascade));
    }

    /**
     * Closes the breaker and the channel; the next query connects again.
     */
    @Override
    public void reset() {
        TimeoutCircuitBreaker circuitBreaker = (TimeoutCircuitBreaker) this.backoffState;
        circuitBreaker.state.set(CircuitBreakerBase.CircuitState.CLOSED);
        circuitBreaker.backoffPolicy.cursor = circuitBreaker.backoffPolicy.start;
        this.rawClient.close();
    }

    /**
     * Closes the channel but leaves the breaker and backoff as they are, unlike reset.
     */
    @Override
    public void stop() {
        this.rawClient.close();
    }

    /**
     * Sends the query once; on any exception it closes the channel, reconnects and sends once
     * more, letting a second failure, or a failure to reconnect, reach the caller.
     */
    public final byte[] sendWithRetry(byte[] request) throws IOException, NoSuchAlgorithmException, KeyStoreException,
            KeyManagementException, SafeBrowsingException, RateLimitException, LookoutRestException {
        PcpClient client = this.rawClient;
        byte[] response;
        try {
            response = client.sendRequest(request);
        } catch (Exception e) {
            // reconnect once and retry the request
            client.close();
            client.connect2();
            response = client.sendRequest(request);
        }
        return response;
    }

    /**
     * Builds the bytes for one query: the URL parts, device guid hash and user agent go into a
     * protobuf request, which is Base64 encoded as the DNS payload and also signed with apiKey for
     * the authorization string.
     */
    public final byte[] buildRequest(CallLogAllStateProvider urlParts, String apiKey, String keyId) throws SafeBrowsingException {
        UrlCategorizationRequest pcpUrlCategorizationRequest;
        String guidHashProvider = this.deviceGuidProvider.getLabel();
        this.userAgentSource.getText();
        this.logger.getClass();

        pcpUrlCategorizationRequest = new UrlCategorizationRequest.Builder()
                .domain((String) urlParts.domain)
                .device_guid_hash(guidHashProvider)
                .scheme((String) urlParts.scheme)
                .path((String) urlParts.path)
                .user_agent(this.userAgentSource.getText())
                .build();

        // Flag 2 is Base64.NO_WRAP, so the encoding has no line breaks.
        String base64EncodedRequest = Base64.encodeToString(pcpUrlCategorizationRequest.toByteArray(), 2);

        String signedRequest;
        try {
            RequestSigner requestSigner = this.signer;
            requestSigner.getClass();
            signedRequest = RequestSigner.signRequest(apiKey, pcpUrlCategorizationRequest);
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            // A failed signature is tracked as an analytics FAIL event, stored as SB_ERROR_VENDOR,
            // then rethrown, which opens the breaker in categorize.
            logFailure("Cannot create signature");
            SafeBrowsingErrorType errorType = SafeBrowsingErrorType.SB_ERROR_VENDOR;
            reportError(errorType, e.getMessage());
            throw new SafeBrowsingException("Cannot create signature", e);
        }

        this.sessionState.getClass();
        // For key guid "k1" and signature "abc" the string is "hs256 k1:abc".
        String authorization = "hs256 " + keyId + ":" + signedRequest;

        String domain = (String) urlParts.domain;

        this.requestFactory.getClass();
        try {
            // Runtime failures while packing the DNS packet are wrapped so categorize sees a
            // SafeBrowsingException.
            return DnsCodec.buildDnsPacket(domain, base64EncodedRequest, authorization);
        } catch (RuntimeException e) {
            throw new SafeBrowsingException("PcpByteRequestFactory exception!", e);
        }
    }

    /**
     * Opens the breaker after a failed lookup, setting a reopen deadline from the current backoff
     * delay and growing the delay for the next failure.
     */
    public final void markOpen(String error) {
        TimeoutCircuitBreaker circuitBreaker = (TimeoutCircuitBreaker) this.backoffState;
        TimeRange timeRange = circuitBreaker.backoffPolicy;
        // The deadline uses the delay before growth: with cursor 1000, version (the growth factor)
        // 2 and end 5000, successive opens wait 1000, 2000 and 4000 ms, then 5000 ms each time,
        // until a success resets the cursor to start.
        long delay = timeRange.cursor;
        // grow the backoff delay, capped at its upper bound
        if (timeRange.cursor != -1) {
            long nextDelay = timeRange.cursor * timeRange.version;
            long maxDelay = timeRange.end;
            if (nextDelay > maxDelay) {
                nextDelay = maxDelay;
            }
            timeRange.cursor = nextDelay;
        }
        circuitBreaker.clock.getClass();
        circuitBreaker.openedAtMillis = System.currentTimeMillis();
        circuitBreaker.clock.getClass();
        // categorize refuses queries while the state is OPEN and the current time is below this
        // deadline.
        circuitBreaker.failureCount = System.currentTimeMillis() + delay;
        CircuitBreakerBase.CircuitState openState = CircuitBreakerBase.CircuitState.OPEN;
        circuitBreaker.state.set(openState);
        // lastError is quoted in the exception categorize throws while the breaker blocks.
        circuitBreaker.lastError = error;
    }

    /**
     * Parses a raw DNS reply: it checks the header's answer count and skips the questions. It then
     * takes the first TXT record among the answers, whose text is Base64 decoded and parsed by
     * Wire as the protobuf response.
     */
    public final UrlCategorizationResponse parseTxtResponse(byte[] dnsResponse) throws SafeBrowsingException {
        String url = null;
        DnsCodec dnsUtil = this.dnsParser;
        dnsUtil.getClass();
        ByteBuffer dnsBuffer = ByteBuffer.wrap(dnsResponse);
        // Bytes 6-7 of the 12-byte DNS header hold the answer count and bytes 4-5 the question
        // count; the answers follow the header and the questions.
        dnsBuffer.position(6);
        if (dnsBuffer.getShort() == 0) {
            throw new SafeBrowsingException("Answer Section Count cannot be 0");
        }
        dnsBuffer.position(6);
        // Counts are read as signed shorts, so a count above 32767 comes out negative and its loop
        // does not run.
        short answerSectionCount = dnsBuffer.getShort();
        dnsBuffer.position(4);
        short questionCount = dnsBuffer.getShort();
        dnsBuffer.position(12);
        // skip the question section
        for (int i = 0; i < questionCount; i++) {
            DnsCodec.skipDnsName(dnsBuffer);
            // Each question is a name followed by a 2-byte type and a 2-byte class, read only to
            // move past them.
            dnsBuffer.getShort();
            dnsBuffer.getShort();
        }

        for (int i = 0; i < answerSectionCount; i++) {
            // Each answer is a name, type, class, 4-byte TTL and 2-byte data length, followed by
            // that many data bytes; class and TTL are read only to advance.
            DnsCodec.skipDnsName(dnsBuffer);
            short type = dnsBuffer.getShort();
            short rdClass = dnsBuffer.getShort();
            int ttl = dnsBuffer.getInt();
            short rdLength = dnsBuffer.getShort();
            // The mask reads the length as unsigned, 0 to 65535.
            int dataLength = rdLength & 0xffff;
            if (dataLength > dnsBuffer.remaining()) {
                throw new SafeBrowsingException("Resource record length exceeds response size");
            }

            // 16 is the TXT record type
            if (type == 16) {
                byte[] txtBytes = new byte[dataLength];

                int index = 0;
                int segmentCount = 0;
                int charCount = 0;
                int charLength;
                // each TXT segment is prefixed by its length byte
                while (index < dataLength) {
                    charLength = dnsBuffer.get() & 0xff;
                    // A segment may not run past the record: its length byte plus its text must
                    // fit in what is left of dataLength.
                    if (index + 1 + charLength > dataLength) {
                        throw new SafeBrowsingException("TXT segment length exceeds record length");
                    }
                    dnsBuffer.get(txtBytes, charCount, charLength);
                    charCount += charLength;
                    index += charLength + 1;
                    segmentCount++;
                }

                // Each segment costs one length byte, so the text is dataLength minus segmentCount
                // long: a record 3,a,b,c,2,d,e has dataLength 7 and 2 segments and yields "abcde"
                // of length 5.
                byte[] result = Arrays.copyOf(txtBytes, dataLength - segmentCount);
                // Bytes become text in the platform's default charset.
                url = new String(result);
                // Only the first TXT record is used; later answers are not read.
                break;
            }
            // Records of any other type are skipped by their data length.
            dnsBuffer.position(dnsBuffer.position() + dataLength);
        }

        // A reply with no TXT record, or an empty one, ends up here too.
        if (url == null || url.isEmpty()) {
            throw new SafeBrowsingException("The TXT record was empty!");
        }

        // Flag 0 is Base64.DEFAULT; text that is not valid Base64 makes decode throw
        // IllegalArgumentException, which categorize wraps and which opens the breaker.
        byte[] arr = Base64.decode(url, 0);
        UrlCategorizationResponse urlCategorizationResponse = null;
        try {
            urlCategorizationResponse = new Wire().parseFrom(arr, UrlCategorizationResponse.class);
        } catch (IOException e) {
            logFailure("Cannot Parse UrlCategorizationResponse");
            SafeBrowsingErrorType errorType = SafeBrowsingErrorType.SB_ERROR_CONFIG_INVALID;
            reportError(errorType, e.getMessage());
            // When Wire cannot parse the bytes, the failure is logged and stored as
            // SB_ERROR_CONFIG_INVALID. A response with UNEXPECTED_ERROR status and the parse error
            // as its message is returned, so checkResponseStatus throws for it.
            urlCategorizationResponse = new UrlCategorizationResponse(
                    UrlCategorizationResponse.RequestStatus.UNEXPECTED_ERROR,
                    UrlCategorizationResponse.DEFAULT_CATEGORIES,
                    UrlCategorizationResponse.DEFAULT_CASCADE,
                    "",
                    "Cannot Parse UrlCategorizationResponse " + e.getMessage(),
                    UrlCategorizationResponse.DEFAULT_REPUTATION,
                    UrlCategorizationResponse.DEFAULT_CASCADE_TYPE);
        }

        return urlCategorizationResponse;
    }

    /**
     * Acts on the reply's status: a null status is let through like SUCCESS but with no event, and
     * every status other than SUCCESS is first tracked as an analytics FAIL event.
     */
    public final void checkResponseStatus(UrlCategorizationResponse pcpUrlCategorizationResponse) throws SafeBrowsingAuthenticationException, SafeBrowsingException {
        if (pcpUrlCategorizationResponse.status_code != null) {
            if (pcpUrlCategorizationResponse.status_code != UrlCategorizationResponse.RequestStatus.SUCCESS) {
                reportEvent(AnalyticsEvent.EventVerb.FAIL,
                        AnalyticsEvent.EventType2.ERROR, pcpUrlCategorizationResponse.status_code,
                        "non success Request Status");
            }
            switch (pcpUrlCategorizationResponse.status_code) {
                case SUCCESS:
                    reportEvent(
                            AnalyticsEvent.EventVerb.SUCCEED,
                            AnalyticsEvent.EventType2.PROCESS,
                            pcpUrlCategorizationResponse.status_code,
                            null);
                    break;
                // NOT_FOUND returns normally, so categorize still builds a result from the reply.
                case NOT_FOUND:
                    break;
                case BAD_REQUEST:
                case UNEXPECTED_ERROR:
                    throw new SafeBrowsingException(
                            "Unexpected status code received: " + pcpUrlCategorizationResponse.status_code + ".  Message: "
                                    + pcpUrlCategorizationResponse.status_message);
                case AUTH_ERROR: {
                    // drop the cached and stored HMAC key
                    HmacKeyManager hmacKeyManager = this.hmacKeyStore;
                    // Clearing under the manager's own lock keeps other code synchronized on it
                    // from seeing the cached key gone but the stored "hmackey" preference still
                    // present.
                    synchronized (hmacKeyManager) {
                        hmacKeyManager.cachedKey = null;
                        hmacKeyManager.keyStore.preferences.remove("hmackey");
                    }
                    throw new SafeBrowsingAuthenticationException(
                            "status code received: " + pcpUrlCategorizationResponse.status_code + ".  Message: "
                                    + pcpUrlCategorizationResponse.status_message);
                }
                // Statuses not named above are only logged as a warning, and the call returns
                // normally.
                default:
                    this.logger.warn(
                            "{} Unexpected status code: {}",
                            "[SafeBrowsing.PcpRawUrlCategorizationClient]",
                            pcpUrlCategorizationResponse.status_code);
                    break;
            }
        }
    }

    /**
     * Stores an error record with the given type and message plus the channel's host and client
     * address; a null type throws NullPointerException before anything is read.
     */
    public final void reportError(SafeBrowsingErrorType type, String message) {
        byte packedFlags = 1;
        SafeBrowsingErrorModel helper = null;
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        String hostname = this.rawClient.getHost();
        String environment = this.rawClient.getClientAddress();
        if (packedFlags == 1) {
            helper = new SafeBrowsingErrorModel(type, message, hostname, environment, packedFlags, null);
            this.errorReporter.addError(helper);
            return;
        }
        StringBuilder sb = new StringBuilder();
        if ((packedFlags & 1) == 0) {
            sb.append(" count");
        }
        throw new IllegalStateException(Messages.concat("Missing required properties:", sb));
    }

    /**
     * Builds and tracks one analytics event named for the PCP serving tier connection, adding the
     * status code and reason as properties only when they are non-null.
     */
    public final void reportEvent(AnalyticsEvent.EventVerb verb, AnalyticsEvent.EventType2 type2, UrlCategorizationResponse.RequestStatus pcpStatusCodeResponse, String reason) {
        AnalyticsEventImpl.ImplBuilder implBuilder;
        implBuilder = AnalyticsEvent.eventBuilder();
        implBuilder.name = "Safe Browsing PCP Serving Tier Connection";
        implBuilder.setType(type2);
        implBuilder.verb = verb;
        if (pcpStatusCodeResponse != null) {
            implBuilder.setProperty(pcpStatusCodeResponse.getValue(), "StatusCode");
        }
        if (reason != null) {
            implBuilder.setProperty("Reason", reason);
        }
        AnalyticsEventImpl event = implBuilder.build();
        this.eventLogger.track(event);
        this.logger.getClass();
    }

    /**
     * Tracks a FAIL/ERROR event with the reason and no status code.
     */
    public final void logFailure(String reason) {
        reportEvent(AnalyticsEvent.EventVerb.FAIL,
                AnalyticsEvent.EventType2.ERROR, null,
                reason);
    }
}
