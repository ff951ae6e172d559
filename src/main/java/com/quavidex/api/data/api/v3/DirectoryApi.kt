/*
 * Retrofit declarations for a location-based business directory covering categories, themes,
 * search, business details, search suggestions and event tracking. Latitude and longitude
 * accompany every read call, and most of them also take a language tag.
 */
package com.quavidex.api.data.api.v3

import reactive.MonitoredCompany
import com.quavidex.api.data.dto.places.DirectoryCategoryDTO
import com.quavidex.api.data.dto.places.DirectoryDetailDTO
import com.quavidex.api.data.dto.places.DirectoryResponseDTO
import com.quavidex.api.data.dto.places.SearchAssistResponseDTO
import com.quavidex.api.data.dto.places.v3.TrackEventsDTO
import com.quavidex.api.data.dto.v3.theme.ThemeDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DirectoryApi {

    /**
     * A null filter is left out of the URL, since Retrofit omits null query values.
     */
    @GET("categories")
    fun getCategories(
        @Query("filter") filter: String?,
        @Query("maxRecommendedCategories") maxRecommendedCategories: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): MonitoredCompany<List<DirectoryCategoryDTO>>

    @GET("themes")
    fun getThemes(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("langTag") langTag: String
    ): MonitoredCompany<List<ThemeDTO>>

    /**
     * The Kotlin names differ from the query keys: filter is sent as filters, query as term and
     * initialTab as termSearchTab. The six nullable values are dropped from the URL when null,
     * while offset and limit are always sent.
     */
    @GET("businesses/search")
    fun getDirectoryResults(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("filters") filter: String?,
        @Query("price") price: String?,
        @Query("term") query: String?,
        @Query("category") category: String?,
        @Query("theme") theme: String?,
        @Query("recommended") recommended: Boolean,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("langTag") langTag: String,
        @Query("termSearchTab") initialTab: String?
    ): MonitoredCompany<DirectoryResponseDTO>

    /**
     * The business id fills the path segment, while location and langTag go in the query.
     */
    @GET("businesses/{id}")
    fun getDirectoryDetails(
        @Path("id") businessId: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("langTag") langTag: String
    ): MonitoredCompany<DirectoryDetailDTO>

    @POST("track_events")
    fun trackEvent(@Body trackEventBodyDTO: TrackEventsDTO): MonitoredCompany<Response<Void>>

    @GET("search_assist")
    fun getSearchAssistItemList(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("term") searchTerm: String,
        @Query("langTag") lang: String
    ): MonitoredCompany<List<SearchAssistResponseDTO>>

    companion object {
        // Holds the same path as trackEvent's annotation, but the two are written separately, so
        // changing one does not change the other.
        const val EVENT_TRACKING_ENDPOINT = "track_events"
    }
}
