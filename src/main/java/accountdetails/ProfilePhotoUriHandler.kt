/*
 * Two independent subscriptions start from one picked Uri. One fetches the photo and pushes it
 * into the UI state through PhotoStateUpdater. The other saves the path through DeliveryCallable
 * kind 0 as an AccountSettingsValue whose arguments are all null except the seventh. Their errors
 * go to SwitchAction and ProfileErrorAction respectively.
 */
package accountdetails

import account2.AccountSettingsValue
import app.analytics8.SwitchAction
import android.net.Uri
import rx.Single

// Handles a picked photo: shows it right away and saves its path in the account settings
class ProfilePhotoUriHandler(val viewModel: ProfileViewModel2) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // Uri.EMPTY is ignored. A null uri passes this check and then throws at the uri!! below.
        if (uri != Uri.EMPTY) {
            val owner = viewModel
            val photoHelper = owner.photoHelper
            val selectedUri = photoHelper.normalizeUri(uri!!)
            // If normalizeUri returns null, nothing is shown or saved.
            if (selectedUri != null) {
                val photoSingle = owner.photoHelper.fetchProfile(selectedUri.path)
                val scheduler = owner.observeScheduler
                val scheduledPhoto = photoSingle.p(scheduler).k(scheduler)
                val photoUpdater = PhotoStateUpdater(owner)
                scheduledPhoto.o({ photoUpdater(it) }, SwitchAction(owner, 3))
                val path = selectedUri.path
                val settings = AccountSettingsValue(null, null, null, null, null, null, path, null, null, null, null, null, null,
                        null, null, null, null, null, null)
                val subscription = Single.fromCallable(DeliveryCallable(owner, settings, 0)).subscribeOn(scheduler).observeOn(scheduler).subscribe({ IgnoreUnitFunction(it as Unit) }, ProfileErrorAction(owner, 1))
                val subscriptions = owner.disposables
                // Only the save subscription is kept in disposables.
                subscriptions.add(subscription)
            }
        }
    }
}
