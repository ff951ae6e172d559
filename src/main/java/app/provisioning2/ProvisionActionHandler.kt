/*
 * Dispatches on a construction-time position to one of seven bodies, with first and second as
 * captured arguments and p1 as the emitted value. The bodies are: forwarding a provisioning error;
 * failing a self-heal attempt; submitting a CheckSettingsCall whose task completion is wired to an
 * rx emitter; a no-op; a call on z01.c_2; handling a storage-permission result, which may show a
 * go-to-settings dialog; and choosing between two Action0 callbacks by a Boolean. Each body casts
 * its inputs, so arguments that do not match the position throw ClassCastException.
 */
package app.provisioning2

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.SpannableString
import android.text.style.StyleSpan
import app.callbacks5.SwitchingTaskHandler
import app.dialog3.CancelCallback
import app.provisioning5.SelfHealingResult
import app.setup.DismissClickListener
import com.att.mobilesecurity.R
import listeners.EmitterCompleteListener
import location.SettingsApiClient
import location.SettingsRequest
import permission.model.PermissionResult
import premium.provisioning.PlanType
import selfheal.SelfHealPresenter
import settingscalls.CheckSettingsCall
import storagepermission.OpenSettingsClickListener
import storagepermission.StoragePermissionHandler
import tasks.TaskSource

// Shared callback for several call sites; position selects which body runs.
class ProvisionActionHandler(private val first: Any?,
    private val second: Any?, private val position: Int) : rx.functions.Action1<Any?> {
    override fun call(p1: Any?) {
        when(position) {
            0 -> (first as RegistrationProvisioner).handleError(p1 as Throwable, second as PlanType)
            1 -> {
                val presenter = first as SelfHealPresenter
                val planType = second as PlanType
                val message = "Prov-CA-SelfHeal update service account to $planType failed: $p1"
                presenter.logger.error(message)
                // After logging, Failed is emitted to every subscriber of the presenter's result
                // subject.
                presenter.resultSubject.onNext(SelfHealingResult.Failed)
            }
            2 -> {
                val client = first as SettingsApiClient
                val builder = second as SettingsRequest.Builder
                val emitter = p1 as rx.Emitter<Any?>
                // Copies only the builder's request list into a new SettingsRequest, with both
                // boolean flags false and a null last argument.
                val request = SettingsRequest(builder.requests, false, false, null)
                val callBuilder = com.google.android.gms.common.api.internal.q_2.a_2<Any, Any?>()
                callBuilder.b = true
                callBuilder.a = CheckSettingsCall(request)
                callBuilder.d = 2426
                val apiCall = callBuilder.a()
                val taskSource = TaskSource<Any?>()
                val apiKey = client.g
                client.h.q(client, 0, apiCall, taskSource, apiKey)
                val task = taskSource.task
                // The emitter is not signalled in this body; it is passed to
                // EmitterCompleteListener, which is registered for the task's completion.
                task.addCompleteListener(EmitterCompleteListener(emitter, 0))
            }
            3 -> {
                // Nothing to do for this result.
            }
            4 -> (first as z01.c_2).a(p1 as CharSequence?, second as DialogInterface.OnClickListener?)
            5 -> {
                val permissionHandler = first as StoragePermissionHandler
                val activity = second as Activity
                val result = p1 as PermissionResult
                // Only READ_EXTERNAL_STORAGE results are handled, compared case-insensitively; a
                // result for any other permission is ignored and no callback runs.
                if (result.permission.equals("android.permission.READ_EXTERNAL_STORAGE", ignoreCase = true)) {
                    // A permanently denied result shows a dialog with a go-to-settings button; any
                    // other result for this permission calls handleDenied.
                    if (result.isPermanentlyDenied) {
                        // Built before the dialog and given to the positive button's listener;
                        // nothing in this body runs it directly.
                        val settingsTask = SwitchingTaskHandler(permissionHandler, activity, 1)
                        val string = SpannableString(activity.getString(R.string.security_app_manage_all_file_permission_last_step_title))
                        // Applies the span across the whole title, from index 0 to its length.
                        string.setSpan(StyleSpan(1), 0, string.length, 0)
                        // The cancel action, the negative button and the positive button each get
                        // their own listener bound to the permission handler.
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(string)
                            .setMessage(R.string.security_app_manage_all_file_permission_description_last_step)
                            .setOnCancelListener(CancelCallback(permissionHandler, 1))
                            .setNegativeButton(R.string.common_cancel, DismissClickListener(permissionHandler, 2))
                            .setPositiveButton(R.string.go_to_settings_button, OpenSettingsClickListener(permissionHandler, settingsTask))
                        builder.create().show()
                    } else {
                        permissionHandler.handleDenied()
                    }
                }
            }
            else -> {
                val onTrue = first as rx.functions.Action0
                val onFalse = second as rx.functions.Action0
                // p1 must be a non-null Boolean: true runs onTrue, false runs onFalse, and null
                // fails the cast before either runs.
                if (p1 as Boolean) {
                    onTrue.call()
                } else {
                    onFalse.call()
                }
            }
        }
    }
}
