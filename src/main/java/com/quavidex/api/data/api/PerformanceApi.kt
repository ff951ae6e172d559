/*
 * Retrofit declaration for posting a batch of performance events in one request.
 */
package com.quavidex.api.data.api

import reactive.MonitoredCompany
import com.quavidex.api.data.dto.PerformanceEventDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PerformanceApi {

    @POST(PERFORMANCE_EVENT_ENDPOINT)
    fun sendPerformanceEvents(@Body eventDTOS: Array<PerformanceEventDTO>): MonitoredCompany<Response<Void>>

    companion object {
        // Kept as a constant so the annotation and other code can share one path.
        const val PERFORMANCE_EVENT_ENDPOINT = "events"
    }
}
