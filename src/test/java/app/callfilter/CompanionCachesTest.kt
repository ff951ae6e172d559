package app.callfilter

import android.content.Context
import com.quavidex.client.companion.api.data.converter.enum_.CategoryStatusTypeAdapter
import com.quavidex.client.companion.api.data.converter.enum_.NonContactBlockingConfigAdapter
import com.quavidex.client.companion.api.data.dto.CategoryStatusDTO
import com.quavidex.client.companion.api.data.dto.CategoryStatusListDTO
import com.quavidex.client.companion.api.data.dto.NonContactBlockingConfigDTO
import com.quavidex.client.companion.api.data.dto.TypedNumberDTO
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CompanionCachesTest {

    // The moshi and preferences file that CompanionComponent gives every companion store.
    private val moshi = Moshi.Builder()
        .add(NonContactBlockingConfigAdapter())
        .add(CategoryStatusTypeAdapter())
        .build()
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("companion", Context.MODE_PRIVATE)

    /**
     * The block list kept for the line survives a new store over the same file, stays apart from
     * the allow list, is dropped by invalidate, and an unreadable entry is a miss that is removed.
     */
    @Test
    fun blockListIsKeptApartFromAllowListAndDroppedOnInvalidateOrDamage() {
        val blocked = setOf(
            TypedNumberDTO("+12025550107", "E164PhoneNumberRule", null, null),
            TypedNumberDTO("+12025550108", "E164PhoneNumberRule", "Alex Sample", null),
        )
        DenylistStore(moshi, preferences).store(blocked)

        assertEquals(blocked, DenylistStore(moshi, preferences).load())
        assertNull(AllowListCategoryStore(moshi, preferences).load())

        DenylistStore(moshi, preferences).invalidate()
        assertNull(DenylistStore(moshi, preferences).load())
        assertFalse(preferences.contains("denylist_key"))

        preferences.edit()
            .putString("denylist_key", "[{\"phone\":")
            .putLong("denylist_keylastUpdated", System.currentTimeMillis())
            .commit()
        assertNull(DenylistStore(moshi, preferences).load())
        assertFalse(preferences.contains("denylist_key"))
        assertFalse(preferences.contains("denylist_keylastUpdated"))
    }

    /**
     * The user's per-category handling is stored in the server's wire words (Custom, Voicemail,
     * Block) and read back unchanged.
     */
    @Test
    fun categoryHandlingIsStoredInWireWordsAndReadBack() {
        val statuses = CategoryStatusListDTO(
            CategoryStatusListDTO.Type.CUSTOM,
            listOf(
                CategoryStatusDTO(NonContactBlockingConfigDTO.Action.VOICEMAIL, "Nuisance calls", "Spam", "Spam"),
                CategoryStatusDTO(NonContactBlockingConfigDTO.Action.BLOCK, "Likely fraud", "Fraud", "Fraud"),
            ),
        )
        UserCategoryStatusCache(moshi, preferences).store(statuses)

        val json = preferences.getString("call_category_status_key", "")!!
        assertTrue(json, json.contains("\"type\":\"Custom\""))
        assertTrue(json, json.contains("\"action\":\"Voicemail\""))
        assertTrue(json, json.contains("\"action\":\"Block\""))
        assertEquals(statuses, UserCategoryStatusCache(moshi, preferences).load())
    }
}
