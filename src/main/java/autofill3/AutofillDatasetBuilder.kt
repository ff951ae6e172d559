package autofill3

import analytics.events.AutofillEvents.AutofillDataType
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.service.autofill.Dataset
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import androidx.appcompat.app.AppCompatActivity
import evrato.adapter.webaccount.AccountListItem

/**
 * A class that builds the autofill dataset for the selected account and returns it as the activity result
 * @param activity is the current activity
 * @param viewModel is the ViewModel for the AutoFill screens
 * @param applicationId is the application ID for the autofill location
 */
class AutofillDatasetBuilder(
    private val activity: AppCompatActivity,
    private val viewModel: AutoFillViewModel,
    private val applicationId: String
) : (AccountListItem) -> Unit {
    override fun invoke(item: AccountListItem) {
        /**
         * After the user selects an account from the list, the autofill hints and autofill ids are used to
         * fill in the matching fields
         */
        val autofillHints =
            activity.intent.getStringArrayExtra("hints")
        // The typed getParcelableArrayExtra overload exists only from API 33. Older releases use
        // the deprecated untyped call.
        val autofillIds: Array<Parcelable>? =
            if (Build.VERSION.SDK_INT < 33) {
                @Suppress("DEPRECATION")
                activity.intent.getParcelableArrayExtra("ids")
            } else {
                activity.intent.getParcelableArrayExtra("ids", Parcelable::class.java)
            }

        // With no result set, the autofill request ends unfilled.
        if (autofillIds == null || autofillHints == null) {
            //finishing without setting a result if Autofill Ids or Hints are null
            activity.finish()
            return
        }

        val intent = Intent()
        val datasetBuilder = Dataset.Builder()
        // Hints and ids are parallel arrays: the hint at index i describes the id at i. Hints must
        // be at least as long as ids, and each id must be an AutofillId or the cast throws.
        for (index in autofillIds.indices) {
            //matching hints to autofillIds
            if (autofillHints[index] == "password") {
                viewModel.setAutofillTextValue(
                    datasetBuilder,
                    autofillIds[index] as AutofillId,
                    item.accountPassword
                )
            } else {
                // Every hint other than "password", including unknown ones, receives the username.
                viewModel.setAutofillTextValue(
                    datasetBuilder,
                    autofillIds[index] as AutofillId,
                    item.accountUsername
                )
            }
        }

        // log autofill performed event
        viewModel.autoFillKpiEvent.logAutofillPerformed(
            listOf(
                AutofillDataType.USERNAME.dataType,
                AutofillDataType.PASSWORD.dataType
            ),
            fillEntryPath = viewModel.getAutofillLocation(applicationId = applicationId),
            200
        )
        // The dataset is returned under EXTRA_AUTHENTICATION_RESULT, the key the autofill
        // framework reads when this activity returns.
        intent.putExtra(
            AutofillManager.EXTRA_AUTHENTICATION_RESULT,
            datasetBuilder.build()
        )
        // The result must be set before finish for the framework to receive the dataset.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
