/*
 * Declares a Retrofit service whose methods take a Kotlin Continuation and return Object, so
 * callers use them from coroutines. Both calls send tenant and transaction IDs as headers.
 */
package app.api;

import app.inspection.InspectionFeedback;
import app.inspection.InspectionVerdict;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SmsApi {
    /**
     * Sends the message text, platform, sender ID and locale as query parameters and returns an
     * InspectionVerdict wrapped in a Retrofit Response.
     */
    @GET("sms")
    Object fetchSmsMessages(
        @Query("message") String message,
        @Query("platform") String platform,
        @Query("sender_id") String senderId,
        @Query("locale") String locale,
        @Header("X-Tenant") String tenant,
        @Header("X-Transaction") String transaction,
        Continuation<? super Response<InspectionVerdict>> continuation
    );

    @POST("feedback")
    Object sendFeedback(
        @Body InspectionFeedback feedback,
        @Header("X-Tenant") String tenant,
        @Header("X-Transaction") String transaction,
        Continuation<? super Response<Unit>> continuation
    );
}
