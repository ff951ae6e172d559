/*
 * Refreshes the view model's LiveData when a settings key changes. Content blocking and safe
 * search changes reset their LiveData to false, category changes reload the stored map, and any
 * other key is ignored.
 */
package app.protection

import com.telteno.ipc.callback.RemoteCallback

class SettingsObserver(private val viewModel: ProtectionViewModel) : RemoteCallback<ProtectionSettings.SettingKey> {
    override fun deliver(settingKey: ProtectionSettings.SettingKey) {

        viewModel.run {
            when (settingKey) {
                ProtectionSettings.SettingKey.CONTENT_BLOCKING_ENABLED -> {
                    contentBlockingStatus.postValue(false)
                }

                ProtectionSettings.SettingKey.BLOCKING_CATEGORIES -> {
                    blockedCategories.postValue(settings.getObject(
                        ProtectionSettings.SettingKey.BLOCKING_CATEGORIES,
                        ProtectionSettings.SettingsBuilder::class.java
                    )?.entries ?: emptyMap())

                }

                ProtectionSettings.SettingKey.SAFE_SEARCH_ENABLED -> {
                    // A safe search change is also logged as an analytics event whose tracked
                    // status is the literal false.
                    analytics.logEvent(
                        "safe_search_enabled_updated_event",
                        analytics.trackEvent("safe_search_enabled_status", false),
                        null,
                        false
                    )
                    safeSearchEnabled.postValue(false)
                }

                else -> null
            }
        }
    }

}
