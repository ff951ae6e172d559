/*
 * Retrofit call that fetches the report categories.
 */
package com.quavidex.api.data.api;

import com.quavidex.api.data.dto.report.SpamReportCategoriesDTO;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PhonesApi {

    /**
     * The productIdentifier argument is sent as the "locale" query parameter.
     */
    @GET("phone_numbers/reports/categories")
    Single<SpamReportCategoriesDTO> getCategories(@Query("locale") String productIdentifier);
}
