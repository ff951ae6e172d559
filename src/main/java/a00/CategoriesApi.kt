package a00

import com.quavidex.client.companion.api.data.dto.CategoriesDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The kinds of call a user can report a number for, named in the given language.
 */
interface CategoriesApi {
    @GET("v1/reports/categories")
    fun getCategories(@Query("locale") languageTag: String): Call<CategoriesDTO>
}
