/*
 * Asks the binacq_priority endpoint which binaries in a manifest matter, and skips hashes already
 * held in the cached SHA-1 set. Profiles whose SHA-1 is not cached are posted as a protobuf
 * BinaryManifest, and the parsed Priorities reply is returned. Afterwards, every hash in the
 * original manifest that the reply did not name is added to the cache, so later calls skip it.
 */
package acquisition.priority;

import android.content.ContextWrapper;

import app.animation.StringHelpers;

import com.peltara.binacq_priority.Priorities;
import com.peltara.binacq_priority.Priority;
import com.peltara.briletro.messages.presence.AndroidPackageProfile;
import com.peltara.briletro.messages.types.BinaryManifest;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;

import java.io.IOException;
import java.util.ArrayList;

public final class PriorityService extends PriorityApiClient {
    /**
     * Returned unchanged when every hash in the manifest is already cached, so no request is sent.
     */
    public static final Priorities defaultPriorities = new Priorities(Priorities.DEFAULT_PRIORITIES);
    public final CachedPriorityStore cache;

    public PriorityService(ContextWrapper app, RestClientProvider restClient) {
        super(restClient);
        this.cache = new CachedPriorityStore(app);
    }

    @Override
    public final Priorities fetchPriorities(BinaryManifest manifest) throws RateLimitException, LookoutRestException, IOException {
        ArrayList<AndroidPackageProfile> unknown = new ArrayList<>();
        // Holds this instance's lock only while reading the cache. The network call runs outside
        // it, so two concurrent calls can both send the same unknown hash.
        synchronized (this) {
            for (AndroidPackageProfile hash : manifest.android_package_profiles) {
                // getCachedSha1s() is called once per profile. Each call takes the store's static
                // lock, but all calls return the same collection.
                if (!this.cache.getCachedSha1s().contains(hash.sha1.f())) {
                    unknown.add(hash);
                }
            }
        }
        BinaryManifest unknownManifest = new BinaryManifest.Builder().android_package_profiles(unknown).build();
        Priorities priorities = defaultPriorities;
        if (unknownManifest.android_package_profiles.size() > 0) {
            RetryPolicy retryPolicy = new RetryPolicy(60000, 1, 1.0F);
            byte[] body = unknownManifest.toByteArray();
            LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder("binacq_priority", HttpMethod.POST,
                    ContentType.PROTOBUF);
            builder.body = body;
            builder.retryPolicy = retryPolicy;
            LookoutRestRequest request = new LookoutRestRequest(builder);
            LookoutRestResponse response = this.restClient.getRestClient().dispatchRequest(request);
            int status = response.statusCode;
            // Any status outside 200–299, for example 404, throws before parsing, so the cache is
            // left unchanged for this manifest.
            if (status < 200 || status > 299) {
                throw new LookoutRestException(StringHelpers.concatWithInt("Received non-2XX status (", status, ")"));
            }
            byte[] responseBody = response.getBody();
            priorities = PriorityApiClient.wire.parseFrom(responseBody, Priorities.class);
            // Starts from the full manifest, not just the unknown part, so already-cached hashes
            // may be added again.
            ArrayList<String> cacheHits = new ArrayList<>();
            for (AndroidPackageProfile androidPackageProfile : manifest.android_package_profiles) {
                String sha1Hash = androidPackageProfile.sha1.f();

                cacheHits.add(sha1Hash);
            }
            for (Priority p : priorities.priorities) {
                String sha1Hash = p.sha1.f();
                // Worked example: the manifest holds A, B and C, and the reply lists only B, so A
                // and C are cached. remove() drops only the first match, so a hash listed twice in
                // the manifest but once in the reply keeps one copy.
                cacheHits.remove(sha1Hash);
            }
            synchronized (this) {
                this.cache.getCachedSha1s().addAll(cacheHits);
            }
        }
        return priorities;
    }
}
