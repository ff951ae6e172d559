/*
 * Reads and writes a user's call-blocking settings through CategoryApi, keyed by the carrier id
 * and user number from CompanionSettings. The non-contact blocking status always goes straight to
 * the API. Category statuses are read through two caches: a cache of default categories, filled
 * from the API when it is empty, and a cache of the user's merged statuses. Server and cached
 * lists are combined with the defaults by mergeStatuses, so every default category appears in the
 * result.
 */
package app.callfilter

import a00.CategoryApi
import com.quavidex.client.companion.api.data.dto.CategoryStatusDTO
import com.quavidex.client.companion.api.data.dto.CategoryStatusListDTO
import com.quavidex.client.companion.api.data.dto.NonContactBlockingConfigDTO
import com.quavidex.client.companion.data.CallCategory
import com.quavidex.client.companion.data.Status
import logging3.Logs as Logger
import app.callfilter.LogTags.TAG
import personalinfo.toCallCategories
import personalinfo.toCallCategory
import personalinfo.toCategoryStatusDtoList
import xa.check
import xa.map

class CallCategoryRepository2(private val deviceInfo: CompanionSettings,
                              private val categoryApi: CategoryApi,
                              private val defaultStatusCache: DefaultCategoryStatusCache,
                              private val userStatusCache: UserCategoryStatusCache) : CallCategoryStore {

  /**
   * Fetches the status, takes its nonContactBlockingConfig and converts it with toStatus; the
   * debug line is logged only once the conversion has returned.
   */
  override fun getStatus2(): Status {
    val carrierId = deviceInfo.carrierId
    val number = deviceInfo.userNumber
    return categoryApi.getNonContactBlockingStatus(carrierId, number)
        .map("Unable to GET nonContactsBlockingStatus")
        .nonContactBlockingConfig
        .toStatus()
        .also { Logger.debug(TAG, "getNonContactBlockingStatus() api call: success.") }
  }

  override fun setStatus(status: Status) {
    val carrierId = deviceInfo.carrierId
    val number = deviceInfo.userNumber
    val dto = NonContactBlockingConfigDTO(status.toDto())
    return categoryApi.putNonContactBlockingStatus(carrierId, number, dto)
        .check("Unable to PUT to NonContactBlockingStatus")
        .also { Logger.debug(TAG, "updateNonContactBlockingStatus() api call: success.") }
  }

  /**
   * A cache hit is returned as stored, with no new merge against the defaults. On a miss, a
   * DEFAULT-typed server list returns the defaults and leaves the user cache untouched. A CUSTOM
   * list is merged with the defaults, stored, then converted.
   */
  override fun getCategories(): Set<CallCategory> {
    val cache = userStatusCache
    val cached = cache.load()
    if (cached == null) {
      Logger.debug(TAG, "getCallCategoryStatus() cache miss.")
      return deviceInfo.run {
        categoryApi.getDispositionConfig(carrierId, userNumber)
            .map("Unable to GET dispositionConfig")
            .also { Logger.debug(TAG, "getCallCategoryStatus() api call: success") }
            .let { statusListDTO ->
              val defaults = getDefaultCategories()
              if (statusListDTO.type == CategoryStatusListDTO.Type.DEFAULT) {
                defaults
              } else {
                mergeStatuses(statusListDTO, defaults.toCategoryStatusDtoList())
                    .also { cache.store(it) }
                    .toCallCategories()
              }
            }
      }
    }
    Logger.debug(TAG, "getCallCategoryStatus() cache hit.")
    return cached.toCallCategories()
  }

  /**
   * An empty set returns at once and makes no request at all.
   */
  override fun setCategories(categories: Set<CallCategory>) {
    if (categories.isEmpty()) {
      return
    }

    val defaults = getDefaultCategories()
    val cached = userStatusCache.load()

    // The list is typed DEFAULT when the submitted set equals the defaults as a set, so order does
    // not matter. Before the PUT it is merged with the cached user list, or with the defaults when
    // nothing is cached, so categories left out of the submitted set keep their earlier status.
    // userStatusCache::invalidate is passed to check as its onNullResponse handler.
    return deviceInfo.run {
      val statusList = CategoryStatusListDTO(
          if (defaults == categories) CategoryStatusListDTO.Type.DEFAULT else CategoryStatusListDTO.Type.CUSTOM,
          categories.toCategoryStatusDtoList()
      )

      val cachedOrDefault = (cached?.dispositionCategories ?: defaults.toCategoryStatusDtoList())
      val saveBlocked = mergeStatuses(statusList, cachedOrDefault)
      categoryApi.putDispositionConfig(carrierId, userNumber, saveBlocked)
          .check("Unable to PUT to dispositionConfig", onNullResponse = userStatusCache::invalidate)
          .also { Logger.debug(TAG, "updateCallCategoryStatus() api call: success") }
    }
  }

  /**
   * A null or empty cached set counts as a miss: the categories are fetched, stored and then
   * returned. As a result, an empty cache triggers a request on every call.
   */
  fun getDefaultCategories(): Set<CallCategory> {
    return defaultStatusCache.load().let { statusDTOs ->
      if (statusDTOs.isNullOrEmpty()) {
        with(deviceInfo) {
          categoryApi.getDispositionCategories(carrierId, userNumber)
              .map()
              .also { defaultStatusCache.store(it) }
        }
      } else {
        statusDTOs
      }
    }.map { it.toCallCategory() }.toSet()
  }

  companion object {
    /**
     * User entries come first and win; a default is appended only when no entry has its id.
     * Example: user [A blocked] with defaults [A allowed, B allowed] gives [A blocked, B allowed].
     * A repeated id among the defaults is added once, because the first copy is found on later
     * checks. The user list's type is kept.
     */
    internal fun mergeStatuses(userStatusListDTO: CategoryStatusListDTO, defaultStatusList: List<CategoryStatusDTO>): CategoryStatusListDTO {
      val userStatus = userStatusListDTO.dispositionCategories.orEmpty().toMutableList()
      for (categoryStatusDTO in defaultStatusList) {
        val categoryId = categoryStatusDTO.id
        if (userStatus.find { categoryId == it.id } == null) {
          userStatus.add(categoryStatusDTO)
        }
      }
      return CategoryStatusListDTO(userStatusListDTO.type, userStatus)
    }
  }
}
