/*
 * Retrofit declarations that send phone-number events and user feedback as version 2_0 JSON. Both
 * return Response<Void>, so only the status of each call is checked.
 */
package com.quavidex.api.data.api.v2;

import com.quavidex.api.data.dto.ingestion.PhoneNumberEventDTO;
import com.quavidex.api.data.dto.v2.UserFeedbackDTO;

import async.VaultManager;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IngestionApi {

    /**
     * The paths are constants because annotation values must be compile-time constants.
     */
    String PHONE_EVENTS_ENDPOINT = "phone_numbers/events";
    String FEEDBACK_ENDPOINT = "phone_numbers/feedback";

    /**
     * The whole list goes in one request body as a JSON array.
     */
    @POST(PHONE_EVENTS_ENDPOINT)
    @Headers("Content-type: application/json; version=2_0")
    VaultManager<Response<Void>> sendPhoneEvent(@Body List<PhoneNumberEventDTO> phoneEventDto);

    @POST(FEEDBACK_ENDPOINT)
    @Headers("Content-type: application/json; version=2_0")
    VaultManager<Response<Void>> sendUserFeedback(@Body UserFeedbackDTO userFeedbackDto);
}
