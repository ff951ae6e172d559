/*
 * Retrofit call that fetches reports for one phone number.
 */
package com.quavidex.api.data.api;

import com.quavidex.api.data.dto.report.ReportsListDTO;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReportsApi {

    /**
     * The boolean is sent as "true" or "false" in the commentsOnly query parameter.
     */
    @GET("phone_numbers/reports")
    Single<ReportsListDTO> getPhoneReports(@Query("raw_phone") String phoneNumber, @Query("device_locale") String deviceLocale, @Query("commentsOnly") boolean isCommentsOnly);
}
