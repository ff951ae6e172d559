/*
 * Works out the grant status of the app's permissions and publishes it as a list of
 * PermissionState through LiveData. Besides the system check, it keeps two sets of manifest
 * permission names as JSON in PermissionsStore. One holds names once seen granted and only grows;
 * the other holds names marked denied, which this class only prunes. getPermissionState combines
 * the system check with both sets, and the storage and notification checks cover SDK differences.
 * refreshPermissionStates runs all the checks, records newly granted names and publishes the list.
 */
package com.telteno.ucf.services.permissions

import android.Manifest
import android.annotation.TargetApi
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import api.AssetsFragment
import app.permissions.GrantStatus
import app.permissions.Permission
import app.permissions.PermissionState
import app.callback2.ServiceStarter
import logging.Logger2

internal class PermissionsManager(val context: Context) :
    AssetsFragment {

    /**
     * All reads and writes of both stored sets in this class go through this one store, and the
     * string is passed to it as the store name.
     */
    private val store: PermissionsStore =
        PermissionsStore(context, "797710bc-e720-49f2-a1d0-cfaff59f1670") // Random UUID
    /**
     * Public so that CanScheduleAlarmsReceiver can query canScheduleExactAlarms through this
     * manager.
     */
    val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    // LiveData to observe permission updates
    private val permissionStates = MutableLiveData<List<PermissionState>>()

    /**
     * init comes after the store and LiveData declarations, so refreshPermissionStates runs with
     * them ready and the accepted set is updated as soon as the manager is built.
     */
    init {
        permissionStates.k(emptyList())
        refreshPermissionStates()
    }

    /**
     * After the store is reset, the published list is emptied. States are not recomputed until
     * refreshPermissionStates runs again.
     */
    override fun reset() {
        store.reset()
        permissionStates.i(emptyList())
    }

    /**
     * Builds the state of one permission without adding to the accepted set. Only
     * refreshPermissionStates records new grants, so wasPreviouslyAccepted here reflects earlier
     * refreshes.
     */
    fun getPermissionState(permission: Permission): PermissionState {
        val permissionString = permissionName(permission)
        val grantStatus = ServiceStarter.checkSelfPermission(context, permissionString)

        // Manages previously denied permissions
        // 1. Ensure it is accepted prior to updating the cache
        // 2. If it is accepted remove it from the denied cache
        val result = if (grantStatus == PackageManager.PERMISSION_GRANTED) {

            val deniedPreviouslyType = DeniedPermissionsType().type
            val deniedPreviouslyKey = PermissionsStore.StorageKey.DENIED_PERMISSIONS
            val deniedPreviouslyList: HashSet<String>? = store.getObject(deniedPreviouslyKey, deniedPreviouslyType)
            // The name is removed from the in-memory set and the set is then written back. When no
            // set is stored, putString receives null for the key.
            deniedPreviouslyList?.apply { remove(permissionName(permission)) }

            val deniedPermissionsType = DeniedPermissionsWriteType().type
            // If there is no stored list, write null instead
            store.putString(
                deniedPreviouslyKey,
                deniedPreviouslyList?.let { store.serializer.toJson(it, deniedPermissionsType) }
            )

            GrantStatus.GRANTED
        } else {
            // Determine if the permission was denied previously by the user
            val deniedPermissionsType = DeniedPermissionsType().type
            val deniedPreviouslyList: HashSet<String>? =
                store.getObject(PermissionsStore.StorageKey.DENIED_PERMISSIONS, deniedPermissionsType)
            // Comparing with true makes a missing set count as not containing the name, which
            // gives NOT_GRANTED.
            if (deniedPreviouslyList?.contains(permissionName(permission)) == true) {
                GrantStatus.DENIED
            } else {
                GrantStatus.NOT_GRANTED
            }
        }

        // Determine if the permission was ever accepted
        val previouslyAcceptedType = PreviouslyAcceptedPermissionsType().type
        val previouslyAcceptedKey = PermissionsStore.StorageKey.PREVIOUSLY_ACCEPTED_PERMISSIONS
        // A missing accepted set is treated as empty, so wasPreviouslyAccepted is false.
        val previouslyAcceptedList: HashSet<String> =
            store.getObject(previouslyAcceptedKey, previouslyAcceptedType) ?: hashSetOf()
        val wasPreviouslyAccepted = previouslyAcceptedList.contains(permissionName(permission))

        return PermissionState(permission, result, wasPreviouslyAccepted)
    }

    /**
     * Information: Starting from SDK 30, storage manager replaces "write_external_storage" permission
     */
    @TargetApi(Build.VERSION_CODES.R)
    fun checkStorageManagerPermission(): PermissionState {
        // From SDK 30, storage is judged by all-files access through isExternalStorageManager and
        // reported as WRITE_EXTERNAL_STORAGE. This path never reads the denied set, so it yields
        // only GRANTED or NOT_GRANTED. Below SDK 30 the normal runtime check is used.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val storageManagerGranted = Environment.isExternalStorageManager()
            if (storageManagerGranted) {
                val permission = Permission.WRITE_EXTERNAL_STORAGE
                val result = GrantStatus.GRANTED
                // Determine if the permission was ever accepted
                val previouslyAcceptedType = PreviouslyAcceptedPermissionsType().type
                val previouslyAcceptedKey = PermissionsStore.StorageKey.PREVIOUSLY_ACCEPTED_PERMISSIONS
                val previouslyAcceptedList: HashSet<String> =
                    store.getObject(previouslyAcceptedKey, previouslyAcceptedType) ?: hashSetOf()
                val wasPreviouslyAccepted = previouslyAcceptedList.contains(permissionName(permission))

                PermissionState(permission, result, wasPreviouslyAccepted)
            } else {
                val permission = Permission.WRITE_EXTERNAL_STORAGE
                val result = GrantStatus.NOT_GRANTED
                // Determine if the permission was ever accepted
                val previouslyAcceptedType = PreviouslyAcceptedPermissionsType().type
                val previouslyAcceptedKey = PermissionsStore.StorageKey.PREVIOUSLY_ACCEPTED_PERMISSIONS
                val previouslyAcceptedList: HashSet<String> =
                    store.getObject(previouslyAcceptedKey, previouslyAcceptedType) ?: hashSetOf()
                val wasPreviouslyAccepted = previouslyAcceptedList.contains(permissionName(permission))

                PermissionState(permission, result, wasPreviouslyAccepted)
            }
        } else {
            getPermissionState(Permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    fun refreshPermissionStates() {
        // DEVICE_ADMIN and ACCESSIBILITY are left out. Every other Permission value gets a state,
        // with storage and notifications routed through their SDK-aware checks.
        val list = Permission.values().filter {
            (it != Permission.DEVICE_ADMIN) && (it != Permission.ACCESSIBILITY)
        }.map {
            when (it) {
                Permission.WRITE_EXTERNAL_STORAGE -> checkStorageManagerPermission()
                Permission.POST_NOTIFICATIONS -> checkNotificationPermission()
                else -> getPermissionState(it)
            }
        }

        val grantedList = list.filter { it.status == GrantStatus.GRANTED }

        // Update the stored list of accepted permissions on the Disk
        val previouslyAcceptedType = PreviouslyAcceptedPermissionsType().type
        val previouslyAcceptedKey = PermissionsStore.StorageKey.PREVIOUSLY_ACCEPTED_PERMISSIONS
        val previouslyAcceptedList: HashSet<String> =
            store.getObject(previouslyAcceptedKey, previouslyAcceptedType) ?: hashSetOf()
        // add any new permission to previously accepted list
        grantedList.forEach {
            previouslyAcceptedList.add(permissionName(it.permission))
        }

        val previouslyAcceptedWriteType = PreviouslyAcceptedPermissionsWriteType().type
        // The whole set is written on every refresh, whether it changed or not.
        store.putString(
            previouslyAcceptedKey,
            store.serializer.toJson(previouslyAcceptedList, previouslyAcceptedWriteType)
        )

        // Only emit a value if there is a change
        if (permissionStates.d() != list) {
            permissionStates.i(list)
        }
    }

    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    fun checkNotificationPermission(): PermissionState {
        // Notifications need no runtime permission below SDK 33
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below SDK 33, notifications are reported GRANTED without a system check and without
            // looking at the denied set.
            val permission = Permission.POST_NOTIFICATIONS
            val result = GrantStatus.GRANTED
            // Determine if the permission was ever accepted
            val previouslyAcceptedType = PreviouslyAcceptedPermissionsType().type
            val previouslyAcceptedKey = PermissionsStore.StorageKey.PREVIOUSLY_ACCEPTED_PERMISSIONS
            val previouslyAcceptedList: HashSet<String> =
                store.getObject(previouslyAcceptedKey, previouslyAcceptedType) ?: hashSetOf()
            val wasPreviouslyAccepted = previouslyAcceptedList.contains(permissionName(permission))

            PermissionState(permission, result, wasPreviouslyAccepted)
        } else {
            getPermissionState(Permission.POST_NOTIFICATIONS)
        }
    }

    @TargetApi(Build.VERSION_CODES.R)
    override fun refreshStoragePermission(): PermissionState {
        // Refreshing first records a new grant in the accepted set, so the returned state already
        // shows wasPreviouslyAccepted true for a permission granted just now. This call may also
        // update the LiveData.
        refreshPermissionStates()
        return checkStorageManagerPermission()
    }

    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    override fun refreshNotificationPermission(): PermissionState {
        // Same order as refreshStoragePermission, applied to POST_NOTIFICATIONS.
        refreshPermissionStates()
        return checkNotificationPermission()
    }

    override fun observePermissionStates(): MutableLiveData<List<PermissionState>> {
        // Callers get the mutable LiveData itself, not a read-only view.
        return permissionStates
    }

    companion object {
        @JvmStatic
        fun permissionName(permission: Permission): String {
            return when (permission) {
                Permission.WRITE_EXTERNAL_STORAGE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
                Permission.ACCESS_FINE_LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
                Permission.POST_NOTIFICATIONS -> Manifest.permission.POST_NOTIFICATIONS
                Permission.OVERLAY_WINDOW -> Manifest.permission.SYSTEM_ALERT_WINDOW
                Permission.RECEIVE_SMS -> Manifest.permission.RECEIVE_SMS
                Permission.READ_CONTACTS -> Manifest.permission.READ_CONTACTS
                else -> {
                    val errorString = "Unhandled permission mapping ".plus(permission)
                    Logger2.log("E", LOG_TAG, errorString)
                    ""
                }
            }
        }

        private const val LOG_TAG = "PermissionsManager"
    } // end companion
} // end class PermissionsManager
