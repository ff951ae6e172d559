package app.remote;

import app.breach2.AppSubscriptionBase;
import app.breach2.AppSubscriptionResult;
import app.breach2.BreachFailureReason;
import app.breach2.BreachRetrieverResult;
import app.device2.CharsetConstants;
import app.device2.IoUtils;
import app.device2.MainThreadGuard;
import app.di.components.ServiceLocator;

import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RestClientConfig;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;

import evlavan.SocialMediaSortComparator;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;

/**
 * Every public call first checks that it is off the main thread. Network, rate-limit and parse
 * failures come back as a BreachFailureReason with a null list, not as exceptions.
 */
public final class BreachRepository implements app.breach2.BreachRepository {
    public static final Logger LOG = LoggerFactory.getLogger(BreachRepository.class.getName());

    /**
     * Shared by subscription reads. determineFailureReason builds its own policy with 2 in place
     * of 4.
     */
    public static final RetryPolicy RETRY_POLICY = new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 4, 1.0F);

    public final RestClientProvider restClient;
    public final app.remote.BreachJsonParser breachParser;
    public final VendorJsonMapper vendorMapper;
    public final ConditionalHttp fetcher;
    public final BreachFileCache cache;
    public final MainThreadGuard throttle;

    public BreachRepository() {
        RestClientProvider provider = ServiceLocator.getComponent(RestClientConfig.class).getRestClientProvider();
        app.remote.BreachJsonParser parser = new app.remote.BreachJsonParser();
        VendorJsonMapper mapper = new VendorJsonMapper();
        ConditionalHttp fetcher = new ConditionalHttp();

        BreachFileCache cache = new BreachFileCache();
        cache.monthFiles = new HashMap<>();
        cache.vendorRetrievals = new HashMap<>();
        MainThreadGuard guard = new MainThreadGuard();

        this.restClient = provider;
        this.breachParser = parser;
        this.vendorMapper = mapper;
        this.fetcher = fetcher;
        this.cache = cache;
        this.throttle = guard;
    }

    @Override
    public AppSubscriptionResult getAppSubscriptions() {
        Logger LOG = BreachRepository.LOG;

        // Throws when called on the main thread, before any request is built.
        throttle.assertNotOnMainThread();

        ArrayList<AppSubscriptionBase> subscriptions = new ArrayList<>();
        BreachFailureReason failureReason;

        try {
            LookoutRestRequest.Builder qbuilder = new LookoutRestRequest.Builder("breachreport", HttpMethod.GET, ContentType.JSON);
            qbuilder.retryPolicy = RETRY_POLICY;
            qbuilder.path = "/subscriptions";
            LookoutRestRequest request = new LookoutRestRequest(qbuilder);

            LookoutRestResponse response = restClient
                    .getRestClient()
                    .execute(request);

            // Decoded with the platform default charset.
            String responseJson = new String(response.getBody());
            // The status is mapped before parsing. Only NONE parses the body; any other reason
            // returns an empty list, not null.
            failureReason = ServiceLocator.toFailureReason(response.httpStatusCode);

            if (failureReason == BreachFailureReason.NONE) {
                vendorMapper.getClass();
                subscriptions = VendorJsonMapper.parseVendors(responseJson);
            } else {
                LOG.warn("Failure during subscriptions retrieve: " + failureReason);
            }
        } catch (LookoutRestException ex) {
            LOG.warn("LookoutRestException : ", ex);
            failureReason = BreachFailureReason.CONNECTIVITY;
            subscriptions = null;
        } catch (RateLimitException ex) {
            LOG.warn("Unable to reach server : ", ex);
            failureReason = BreachFailureReason.RATE_LIMITING_OR_LOAD_SHEDDING;
            subscriptions = null;
        } catch (JSONException ex) {
            LOG.warn("JSON parsing exception : ", ex);
            failureReason = BreachFailureReason.OTHER;
            subscriptions = null;
        } catch (OutOfMemoryError err) {
            LOG.warn("OutOfMemoryError : ", err);
            failureReason = BreachFailureReason.OTHER;
            subscriptions = null;
        }

        return new AppSubscriptionResult(failureReason, subscriptions);
    }

    @Override
    public synchronized BreachRetrieverResult retrieveBreaches(String vendor, Date date, int months) {
        throttle.assertNotOnMainThread();

        BreachFailureReason failureReason;
        ArrayList<app.breach2.Breach> result = new ArrayList<>();

        try {
            // Locale.US keeps the year and month as ASCII digits whatever the device locale is.
            DateFormat sdfMonth = new SimpleDateFormat("MM", Locale.US);
            String month = sdfMonth.format(date);
            DateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.US);
            String year = sdfYear.format(date);
            String basePath = restClient.getRestClient().getEndpoint("breachreport_storage").url;
            // Earlier months are counted back from the current time, not from date. Only the final
            // file below uses date.
            Calendar calendar = Calendar.getInstance();

            // The loop runs months - 1 times. For example, months = 3 fetches the two months
            // before now here and the date month below, and months ≤ 1 skips the loop. Paths take
            // the form vendor/yyyy/MM.
            for (int i = 1; i < months; ++i) {
                calendar.add(Calendar.MONTH, -1);
                month = sdfMonth.format(calendar.getTime());
                String monthPath = vendor + "/" + sdfYear.format(calendar.getTime()) + "/" + month;

                // A null result sends the month to loadBreachFile with caching on. A non-null
                // list, even an empty one, is used as is.
                List<app.breach2.Breach> cache = this.cache.getMonth(monthPath);
                if (cache == null) {
                    result.addAll(loadBreachFile(basePath, monthPath, true));
                } else {
                    result.addAll(cache);
                }
            }

            month = sdfMonth.format(date);
            String filename = vendor + "/" + year + "/" + month;
            // Always fetched fresh and never stored (shouldCache false). loadBreachFile swallows
            // IO and JSON errors, so a bad file adds nothing instead of failing the call.
            List<app.breach2.Breach> list = loadBreachFile(basePath, filename, false);
            result.addAll(list);

            // Sorted only after all months are merged, so the final order does not depend on fetch
            // order.
            Collections.sort(result, new SocialMediaSortComparator(1));

            cache.markRetrieved(vendor);

            failureReason = BreachFailureReason.NONE;
        } catch (LookoutRestException ex) {
            LOG.warn("LookoutRestException : ", ex);
            failureReason = BreachFailureReason.CONNECTIVITY;
            result = null;
        } catch (RateLimitException ex) {
            LOG.warn("Unable to reach server : ", ex);
            failureReason = BreachFailureReason.RATE_LIMITING_OR_LOAD_SHEDDING;
            result = null;
        } catch (OutOfMemoryError err) {
            LOG.warn("OutOfMemoryError : ", err);
            failureReason = BreachFailureReason.OTHER;
            result = null;
        }

        return new BreachRetrieverResult(failureReason, result);
    }

    @Override
    public BreachFailureReason determineFailureReason(List<AppSubscriptionBase> vendors) {
        Logger LOG = BreachRepository.LOG;

        BreachFailureReason failureReason;
        throttle.assertNotOnMainThread();

        try {
            // Sends the whole vendors list as the JSON array body of a PUT to /subscriptions.
            LookoutRestRequest.Builder qbuilder = new LookoutRestRequest.Builder("breachreport", HttpMethod.PUT, ContentType.JSON);
            qbuilder.path = "/subscriptions";
            qbuilder.retryPolicy = new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 2, 1.0F);
            vendorMapper.getClass();
            qbuilder.body = StringEscapeUtils.unescapeJava(VendorJsonMapper.toJsonArray(vendors).toString()).getBytes("UTF-8");
            LookoutRestRequest request = new LookoutRestRequest(qbuilder);

            LookoutRestResponse response = restClient
                    .getRestClient()
                    .execute(request);
            // The vendor list reaches the cache only when the status maps to NONE.
            failureReason = ServiceLocator.toFailureReason(response.httpStatusCode);

            if (failureReason.equals(BreachFailureReason.NONE)) {
                cache.forgetVendors(vendors);
            } else {
                LOG.warn("Failure during subscriptions update: " + failureReason);
            }
        } catch (LookoutRestException | RateLimitException ex) {
            LOG.warn("Client failed exception : ", ex);
            failureReason = BreachFailureReason.CONNECTIVITY;
        } catch (JSONException ex) {
            LOG.warn("JSON parsing exception : ", ex);
            failureReason = BreachFailureReason.OTHER;
        } catch (UnsupportedEncodingException ex) {
            LOG.error("Unsupported Json Encoding : ", ex);
            failureReason = BreachFailureReason.OTHER;
        }

        return failureReason;
    }

    /**
     * Reads branch/filepath.json; for example, filepath vendor/yyyy/MM gives
     * branch/vendor/yyyy/MM.json. IO and JSON errors are logged rather than thrown, and the result
     * is never null.
     */
    public ArrayList<app.breach2.Breach> loadBreachFile(String branch, String filepath, boolean shouldCache) {
        InputStream is = null;
        ArrayList<app.breach2.Breach> result = null;
        Logger LOG = BreachRepository.LOG;

        try {
            String filename = branch + "/" + filepath + ".json";

            BreachFileCache cache = this.cache;
            ConditionalHttp fetcher = this.fetcher;

            fetcher.getClass();
            is = ConditionalHttp
                .openConnection2(filename, null)
                    .getInputStream();

            String json = IOUtils.toString(is, CharsetConstants.utf8);
            breachParser.getClass();
            result = app.remote.BreachJsonParser.parseBreaches(json);

            if (shouldCache) {
                cache.putMonth(filepath, result);
            }
        } catch (FileNotFoundException ex) {
            LOG.warn("FileNotFoundException : ", ex);
            if (shouldCache) {
                cache.putMonth(filepath, Collections.emptyList());
            }
        } catch (IOException ex) {
            LOG.warn("IOException : ", ex);
        } catch (JSONException ex) {
            LOG.warn("JSON parsing exception : ", ex);
        } finally {
            IoUtils.closeQuietly(is);
        }

        // Null and empty are treated alike and replaced with a new mutable list.
        if (result == null || result.size() == 0) {
            result = new ArrayList<>();
        }

        return result;
    }
}
