/*
 * Caches the default category statuses as a Moshi-serialized set in SharedPreferences, under the
 * DEFAULT_CALL_CATEGORY_STATUS key.
 */
package app.callfilter

import android.content.SharedPreferences
import com.quavidex.client.companion.api.data.dto.CategoryStatusDTO
import app.cache3.SharedPrefsCache

class DefaultCategoryStatusCache(moshi: com.squareup.moshi.Moshi,
                                 preferences: SharedPreferences) : SharedPrefsCache<Set<CategoryStatusDTO>>(preferences) {

  private val listType = com.squareup.moshi.Types.newParameterizedType(Set::class.java, CategoryStatusDTO::class.java)
  private val cacheLazy = lazy { moshi.adapter<Set<CategoryStatusDTO>>(listType) }

  override fun keys(): CallListType {
    return CallListType.DEFAULT_CALL_CATEGORY_STATUS
  }

  /**
   * A JSON null comes back as an empty set, which getDefaultCategories treats as a cache miss.
   */
  override fun deserialize(json: String): Set<CategoryStatusDTO>? {
    return cacheLazy.value.fromJson(json).orEmpty()
  }

  override fun serialize(value: Set<CategoryStatusDTO>): String {
    return cacheLazy.value.toJson(value)
  }

}
