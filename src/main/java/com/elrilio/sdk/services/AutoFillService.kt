/*
 * Implements the autofill service contract by delegating each call to AutoFillUtils with the
 * Context given at construction, except enableAutoFill, which passes the supplied activity and
 * result listener instead.
 */
package com.elrilio.sdk.services

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.elrilio.sdk.interfaces.services.IAutoFillService
import com.elrilio.shared.autofill.AutoFillUtils

class AutoFillService(private val context: Context) : IAutoFillService {
    override fun disableAutoFill() = AutoFillUtils.disableAutoFill(context)

    override fun enableAutoFill(
        activity: FragmentActivity,
        listener: (result: ActivityResult) -> Unit
    ) = AutoFillUtils.enableAutoFill(activity, listener)

    override fun isAutoFillEnabled(): Boolean = AutoFillUtils.isAutoFillEnabled(context)

    override fun isAutoFillSupported(): Boolean = AutoFillUtils.isAutoFillSupported(context)
}
