/*
 * Reads and changes a block list and an allow list that are kept on a server and cached locally.
 * Reads go to the local cache first and fall back to the API when the cache holds nothing, then
 * save the result. Allow-list changes are sent asynchronously and patch the local allow cache once
 * they succeed. Block-list changes are also asynchronous, but they clear the block cache so the
 * next read fetches fresh data. Adding a number to one list first takes it off the other list, so
 * a number is not requested on both at once.
 */
package app.callfilter

import app.api.BlockListApi
import app.calls.ComposeErrorHandler
import logging3.Logs as Logger
import app.callfilter.LogTags.TAG
import com.quavidex.client.companion.api.data.dto.TypedNumberDTO
import com.quavidex.client.companion.data.AllowNumber
import com.quavidex.client.companion.data.BlockNumber
import com.quavidex.client.companion.data.E164PhoneNumber
import com.quavidex.client.companion.data.PhoneNumber
import com.quavidex.client.companion.data.PrivateNumber
import com.quavidex.client.companion.data.Tel
import personalinfo.toAllowNumbers
import personalinfo.toBlockNumbers
import personalinfo.toTypedNumberDto
import retrofit2.Call

class BlockListRepository(
    private val deviceInfo: CompanionSettings,
    private val api: BlockListApi,
    private val phoneChecker: PhoneNumberNormalizer,
    private val blockListCache: DenylistStore,
    private val allowListCache: AllowListCategoryStore,
) : PhoneNumberStore {

    /**
     * Returns the block list. An empty cached set counts as a miss, just like a missing one, so a
     * user with no blocked numbers reaches the API on every call. Only the API path writes the
     * cache.
     */
    override fun getHistory(): ArrayList<BlockNumber> {
        var blockList: Set<TypedNumberDTO>? = blockListCache.load()
        if (blockList.isNullOrEmpty()) {
            Logger.debug(TAG, "getBlockList() cache miss.")
            // The carrier id and user number from the settings identify the account for every API
            // call in this class.
            blockList = ComposeErrorHandler.execute(
                call = api.getBlockList(deviceInfo.carrierId, deviceInfo.userNumber),
                message = "Unable to GET block list",
            )
            Logger.debug(TAG, "getBlockList() api call: success.")
            blockListCache.store(blockList)
        } else {
            Logger.debug(TAG, "getBlockList() cache hit.")
        }
        return toBlockNumbers(blockList)
    }

    /**
     * Returns the allow list, using the same cache-first logic as getHistory but with the allow
     * cache and the allow-list endpoint.
     */
    override fun getNumbers(): ArrayList<AllowNumber> {
        var allowList: Set<TypedNumberDTO>? = allowListCache.load()
        if (allowList.isNullOrEmpty()) {
            Logger.debug(TAG, "getAllowList() cache miss.")
            allowList = ComposeErrorHandler.execute(
                call = api.getAllowList(deviceInfo.carrierId, deviceInfo.userNumber),
                message = "Unable to GET allow list",
            )
            Logger.debug(TAG, "getAllowList() api call: success.")
            allowListCache.store(allowList)
        } else {
            Logger.debug(TAG, "getAllowList() cache hit.")
        }
        return toAllowNumbers(allowList)
    }

    /**
     * Adds a number to the allow list when add is true and removes it otherwise. The label goes
     * into the DTO in both cases. The local cache is changed only in the success callback, so a
     * failed request leaves it as it was.
     */
    fun updateCachedList(add: Boolean, phone: Tel, label: String?) {
        val dto = phone.toTypedNumberDto(label)
        val call: Call<Void>
        val onSuccess: () -> Unit
        if (add) {
            call = api.addAllowNumber(deviceInfo.carrierId, deviceInfo.userNumber, dto)
            // If nothing is cached yet, a new LinkedHashSet is used, so the first success leaves a
            // one-element cache. Because it is a set, adding a DTO that is already there changes
            // nothing.
            onSuccess = {
                val numbers = allowListCache.load()?.toMutableSet() ?: LinkedHashSet<TypedNumberDTO>()
                numbers.add(dto)
                allowListCache.store(numbers)
            }
        } else {
            call = api.removeAllowNumber(deviceInfo.carrierId, deviceInfo.userNumber, dto)
            onSuccess = {
                val numbers = allowListCache.load()?.toMutableSet() ?: LinkedHashSet<TypedNumberDTO>()
                numbers.remove(dto)
                allowListCache.store(numbers)
            }
        }
        ComposeErrorHandler.enqueue(call = call, success = onSuccess)
    }

    /**
     * Changes no data. It only fills an empty or missing allow cache from the API and leaves a
     * non-empty cache as it is.
     */
    override fun clearAll() {
        if (allowListCache.load().isNullOrEmpty()) {
            val allowList = ComposeErrorHandler.execute(
                call = api.getAllowList(deviceInfo.carrierId, deviceInfo.userNumber),
                message = "Unable to GET allow list",
            )
            Logger.debug(TAG, "getAllowList() api call for fetching data: success.")
            allowListCache.store(allowList)
        }
    }

    /**
     * Puts a number on the allow list. It loads the block list, which may cost an API call, and
     * sends an unblock first if the number is there.
     */
    override fun addNumber(number: PhoneNumber) {
        val phone = Tel.invoke(phoneChecker, number)
        val numbers: ArrayList<BlockNumber> = getHistory()
        // This when has no else branch, so it must cover every case of Tel. E.164 numbers are
        // compared with each blocked entry after that entry is normalized, and a null result never
        // matches. Private numbers are compared by their hash.
        val match = numbers.any { blocked ->
            when (phone) {
                is E164PhoneNumber -> phone.e164 == phoneChecker.normalize(blocked.phoneNumber)
                is PrivateNumber -> phone.privateNumberHash == blocked.phoneNumber.privateNumberHash
            }
        }
        // A blocked number is unblocked before it is added to the allow list.
        if (match) {
            syncBlockList(add = false, phone = phone, label = null)
        }
        updateCachedList(add = true, phone, label = null)
    }

    /**
     * Blocks a number under the given label. If the number is on the allow list, it is removed
     * from there first. The same label goes into that removal DTO.
     */
    override fun setLabel(number: PhoneNumber, label: String?) {
        val phone = Tel.invoke(phoneChecker, number)
        val numbers: ArrayList<AllowNumber> = getNumbers()
        val match = numbers.any { allowed ->
            when (phone) {
                is E164PhoneNumber -> phone.e164 == phoneChecker.normalize(allowed.phoneNumber)
                is PrivateNumber -> phone.privateNumberHash == allowed.phoneNumber.privateNumberHash
            }
        }
        // An allowed number is removed from the allow list before it is blocked.
        if (match) {
            updateCachedList(add = false, phone, label)
        }
        syncBlockList(add = true, phone = phone, label = label)
    }

    override fun removeNumber(number: PhoneNumber) {
        syncBlockList(add = false, phone = Tel.invoke(phoneChecker, number), label = null)
    }

    /**
     * Sends an add or a remove to the block list. A success only invalidates the block cache and
     * does not patch it.
     */
    fun syncBlockList(
        add: Boolean,
        phone: Tel,
        label: String?,
    ) {
        if (add) {
            val call = api.addBlockNumber(
                deviceInfo.carrierId,
                deviceInfo.userNumber,
                phone.toTypedNumberDto(label),
            )
            ComposeErrorHandler.enqueue(
                call = call,
                success = {
                    blockListCache.invalidate()
                },
                message = "Unable to POST to block list:",
            )
            // Written as soon as the request is queued, before any response comes back.
            Logger.debug(TAG, "blockNumber() api call: success")
        } else {
            val call = api.removeBlockNumber(
                deviceInfo.carrierId,
                deviceInfo.userNumber,
                phone.toTypedNumberDto(label),
            )
            ComposeErrorHandler.enqueue(
                call = call,
                success = {
                    blockListCache.invalidate()
                },
                message = "Unable to DELETE from block list",
            )
            Logger.debug(TAG, "unblockNumber() api call: success")
        }
    }
}
