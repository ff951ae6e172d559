/*
 * Caches the user's merged category status list as Moshi JSON in SharedPreferences, under the
 * CALL_CATEGORY_STATUS key.
 */
package app.callfilter

import android.content.SharedPreferences
import com.quavidex.client.companion.api.data.dto.CategoryStatusListDTO
import app.cache3.SharedPrefsCache

class UserCategoryStatusCache(
    private val moshi: com.squareup.moshi.Moshi,
    preferences: SharedPreferences) : SharedPrefsCache<CategoryStatusListDTO>(preferences) {

  private val cacheLazy = lazy { moshi.adapter(CategoryStatusListDTO::class.java) }

  override fun keys(): CallListType {
    return CallListType.CALL_CATEGORY_STATUS
  }

  /**
   * Unlike the defaults cache, a null result is passed on as it is, and getCategories treats it as
   * a miss.
   */
  override fun deserialize(json: String): CategoryStatusListDTO? {
    return cacheLazy.value.fromJson(json)
  }

  override fun serialize(value: CategoryStatusListDTO): String {
    return cacheLazy.value.toJson(value)
  }

}
