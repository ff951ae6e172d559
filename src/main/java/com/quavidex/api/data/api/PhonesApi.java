package com.quavidex.api.data.api;

import com.quavidex.api.data.dto.report.SpamReportCategoriesDTO;

import async.VaultManager;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PhonesApi {

    /**
     * The argument named productIdentifier is sent as the locale query value.
     */
    @GET("phone_numbers/reports/categories")
    VaultManager<SpamReportCategoriesDTO> getCategories(@Query("locale") String productIdentifier);
}
