/*
 * Creates an object on each get() in one of two modes, chosen by which public constructor ran. In
 * mode 0 it builds a SelfHealingService from the get() results of its ten stored arguments, cast
 * to the types the service expects. In mode 1 it builds a PermissionGroupModels map from a
 * PermissionGroupsModule and the get() results of the other nine arguments. Both modes share the
 * same fields through the private constructor, which is why the last field is typed Any: in mode 0
 * it holds an object whose get() is called, and in mode 1 it holds the module itself.
 */
package app.provisioning5

import account2.AccountSettingsProvider
import app.analytics6.Reporter
import app.billing.PreferencesHolder
import app.enrollment.PremiumEligibilityChecker
import app.list.PermissionGroupModel
import app.list.PermissionGroupModels
import app.permissions.PermissionGroupsModule
import app.premium.transition.ProtectionController
import app.premium4.AccountStateManager
import app.skus.GooglePremiumStatus
import util.provider.a_2
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStatusStore
import premium.provisioning.SubscriptionStatusReader
import ro0.b_2
import dagger.internal.Factory

/**
 * kind is 0 from the first public constructor and 1 from the second; get treats every value other
 * than 0 as the permission-group case.
 */
class SelfHealingServiceFactory private constructor(
    private val kind: Int,
    private val provisioningManagerProvider: a_2,
    private val serviceEligibilityUtilProvider: a_2,
    private val policyInterpreterProvider: a_2,
    private val oneAppEligibilityHelperProvider: a_2,
    private val accountSettingsStorageProvider: a_2,
    private val inAppBillingReceiptStoreProvider: a_2,
    private val userAttributeHelperProvider: a_2,
    private val accountProvider: a_2,
    private val provisionStateStoreProvider: a_2,
    private val carrierAgnosticSkusProvider: Any,
) : Factory {
    /**
     * Used for the self-healing service: the ten arguments are stored in order, with the last
     * going into the Any-typed slot.
     */
    constructor(
        provisioningManagerProvider: a_2,
        serviceEligibilityUtilProvider: a_2,
        policyInterpreterProvider: a_2,
        oneAppEligibilityHelperProvider: a_2,
        accountSettingsStorageProvider: a_2,
        inAppBillingReceiptStoreProvider: a_2,
        userAttributeHelperProvider: a_2,
        accountProvider: b_2,
        provisionStateStoreProvider: a_2,
        carrierAgnosticSkusProvider: a_2
    ) : this(
        0,
        provisioningManagerProvider,
        serviceEligibilityUtilProvider,
        policyInterpreterProvider,
        oneAppEligibilityHelperProvider,
        accountSettingsStorageProvider,
        inAppBillingReceiptStoreProvider,
        userAttributeHelperProvider,
        accountProvider,
        provisionStateStoreProvider,
        carrierAgnosticSkusProvider
    )

    /**
     * Used for permission groups: profileStatus is stored in the last slot, and the other nine
     * slots are later read as permission-group models.
     */
    constructor(
        profileStatus: PermissionGroupsModule,
        provisioningManagerProvider: a_2,
        serviceEligibilityUtilProvider: a_2,
        policyInterpreterProvider: a_2,
        oneAppEligibilityHelperProvider: a_2,
        accountSettingsStorageProvider: a_2,
        inAppBillingReceiptStoreProvider: a_2,
        userAttributeHelperProvider: a_2,
        accountProvider: a_2,
        provisionStateStoreProvider: a_2
    ) : this(
        1,
        provisioningManagerProvider,
        serviceEligibilityUtilProvider,
        policyInterpreterProvider,
        oneAppEligibilityHelperProvider,
        accountSettingsStorageProvider,
        inAppBillingReceiptStoreProvider,
        userAttributeHelperProvider,
        accountProvider,
        provisionStateStoreProvider,
        profileStatus
    )

    /**
     * Builds a new object on every call and calls get() once on each stored object; a value of the
     * wrong type fails with ClassCastException.
     */
    override fun get(): Any {
        // In the permission-group case the slots map by position: provisioning manager to sensors,
        // eligibility util to location, policy interpreter to contacts, eligibility helper to SMS,
        // account settings storage to microphone, receipt store to camera, user attribute helper
        // to calendar, account to phone, and provision state store to storage.
        return when (kind) {
            0 -> SelfHealingService(
                provisioningManagerProvider.get() as PremiumActivationService,
                serviceEligibilityUtilProvider.get() as PremiumStatusStore,
                policyInterpreterProvider.get() as SubscriptionStatusReader,
                oneAppEligibilityHelperProvider.get() as PremiumEligibilityChecker,
                accountSettingsStorageProvider.get() as AccountStateManager,
                inAppBillingReceiptStoreProvider.get() as PreferencesHolder,
                userAttributeHelperProvider.get() as Reporter,
                accountProvider.get() as AccountSettingsProvider,
                provisionStateStoreProvider.get() as ProtectionController,
                (carrierAgnosticSkusProvider as a_2).get() as GooglePremiumStatus
            )

            else -> Companion.buildPermissionGroups(
                carrierAgnosticSkusProvider as PermissionGroupsModule,
                provisioningManagerProvider.get() as PermissionGroupModel,
                serviceEligibilityUtilProvider.get() as PermissionGroupModel,
                policyInterpreterProvider.get() as PermissionGroupModel,
                oneAppEligibilityHelperProvider.get() as PermissionGroupModel,
                accountSettingsStorageProvider.get() as PermissionGroupModel,
                inAppBillingReceiptStoreProvider.get() as PermissionGroupModel,
                userAttributeHelperProvider.get() as PermissionGroupModel,
                accountProvider.get() as PermissionGroupModel,
                provisionStateStoreProvider.get() as PermissionGroupModel
            )
        }
    }

    companion object {
        /**
         * Places each model under its fixed Android permission-group name and wraps the map;
         * passing the same model twice stores it under two keys.
         */
        fun buildPermissionGroups(
            module: PermissionGroupsModule,
            sensorsPermissionGroup: PermissionGroupModel,
            locationPermissionGroup: PermissionGroupModel,
            contactsPermissionGroup: PermissionGroupModel,
            smsPermissionGroup: PermissionGroupModel,
            microphonePermissionGroup: PermissionGroupModel,
            cameraPermissionGroup: PermissionGroupModel,
            calendarPermissionGroup: PermissionGroupModel,
            phonePermissionGroup: PermissionGroupModel,
            storagePermissionGroup: PermissionGroupModel
        ): PermissionGroupModels {
            // A HashMap is used, so iteration order does not follow insertion order.
            val map: MutableMap<String, PermissionGroupModel> = HashMap()
            map["android.permission-group.SENSORS"] = sensorsPermissionGroup
            map["android.permission-group.LOCATION"] = locationPermissionGroup
            map["android.permission-group.CONTACTS"] = contactsPermissionGroup
            map["android.permission-group.SMS"] = smsPermissionGroup
            map["android.permission-group.MICROPHONE"] = microphonePermissionGroup
            map["android.permission-group.CAMERA"] = cameraPermissionGroup
            map["android.permission-group.CALENDAR"] = calendarPermissionGroup
            map["android.permission-group.PHONE"] = phonePermissionGroup
            map["android.permission-group.STORAGE"] = storagePermissionGroup
            return PermissionGroupModels(map)
        }
    }
}
