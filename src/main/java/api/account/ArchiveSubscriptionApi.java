package api.account;

import breaches.ArchiveList;
import breaches.ArchiveResponse;
import breaches.SubscriptionList;
import breaches.SubscriptionResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The {@code ArchiveSubscriptionApi} interface defines the retrofit backend restful API functions
 * to get archives and subscriptions.
 */
public interface ArchiveSubscriptionApi {

  /**
   * Fetch all archives.
   *
   * @param deviceGuid The X-Transaction header value.
   * @param continuation The continuation callback.
   * @return The archive response object.
   */
  @GET("archives")
  Object getArchives(
      @Header("X-Transaction") String deviceGuid,
      Continuation<? super Response<ArchiveList>> continuation);

  /**
   * Delete archives.
   *
   * @param archiveResponse The archives to delete.
   * @param deviceGuid The X-Transaction header value.
   * @param continuation The continuation callback.
   * @return No response body if not error.
   */
  @HTTP(path = "archives", method = "DELETE", hasBody = true)
  Object deleteArchives(
      @Body ArchiveResponse archiveResponse,
      @Header("X-Transaction") String deviceGuid,
      Continuation<? super Response<Unit>> continuation);

  /**
   * Add an archive.
   *
   * @param body The archive response.
   * @param deviceGuid The X-Transaction header value.
   * @param continuation The continuation callback.
   * @return No response body if not error.
   */
  @POST("archives")
  Object addArchive(
      @Body ArchiveResponse body,
      @Header("X-Transaction") String deviceGuid,
      Continuation<? super Response<Unit>> continuation);

  /**
   * Fetch all subscriptions.
   *
   * @param deviceGuid The X-Transaction header value.
   * @param continuation The continuation callback.
   * @return The SubscriptionList result.
   */
  @GET("subscriptions")
  Object getSubscriptions(
      @Header("X-Transaction") String deviceGuid,
      Continuation<? super Response<SubscriptionList>> continuation);

  /**
   * Add a subscription.
   *
   * @param email The subscription to add.
   * @param deviceGuid The X-Transaction header value.
   * @param continuation The continuation callback.
   * @return The response of the call.
   */
  @POST("subscriptions")
  Object addSubscription(
      @Body SubscriptionResponse email,
      @Header("X-Transaction") String deviceGuid,
      Continuation<? super Response<Unit>> continuation);

  /**
   * Deletes a subscription.
   *
   * @param email The subscription to delete.
   * @param deviceGuid The X-Transaction header value.
   * @param continuation The continuation callback.
   * @return No response body if not error.
   */
  @HTTP(path = "subscriptions", method = "DELETE", hasBody = true)
  Object deleteSubscription(
      @Body SubscriptionResponse email,
      @Header("X-Transaction") String deviceGuid,
      Continuation<? super Response<Unit>> continuation);
}
