/*
 * Turns an autofill fill request into a fill response. NodeParser finds the request's fields and
 * domain, the fields are split into account, credit card and identity groups, and stored previews
 * from AutoFillStorage are picked for each group. Every preview becomes a dataset whose
 * authentication is a pending intent to AutoFillActivity carrying field ids, hints, domain,
 * document id and type. RemoteViewsFactory builds the presentations, DatasetFactory binds the
 * fields, and FillResponseFactory collects the datasets into one response. The parser and view
 * factory are built once in init, and requestCode is mutable state advanced by every pending
 * intent.
 */
package autofill.unlock

import android.app.PendingIntent
import android.app.assist.AssistStructure
import android.content.Intent
import android.graphics.Bitmap
import android.os.CancellationSignal
import android.service.autofill.AutofillService
import android.service.autofill.Dataset
import android.service.autofill.FillCallback
import android.service.autofill.FillRequest
import android.service.autofill.FillResponse
import android.service.autofill.SaveInfo
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.autofill2.BitmapSupplier
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.obvevio.autofill.AutoFillActivity
import com.elrilio.shared.autofill.AutoFillStorage
import com.elrilio.shared.autofill.DefaultAutofillConfig
import com.elrilio.shared.autofill.NodeParser
import com.elrilio.shared.autofill.capture.StructureCapture
import com.elrilio.shared.autofill.detection.AutofillHintUtils
import com.elrilio.shared.interfaces.IIconService
import com.elrilio.shared.services.IconService
import pt0.u_2

/**
 * The constructor arguments supply the texts and bitmaps shown in suggestions; showLocked is
 * passed only to RemoteViewsFactory.
 */
class PasswordManagerAutoFillService(
    showLocked: Boolean,
    private val label: String,
    private val defaultIcon: Bitmap,
    private val fallbackTitle: String,
    private val autoFillService: AutofillService,
    iconService: IconService,
    private val identityIcon: Bitmap,
    private val iconProvider: BitmapSupplier
) {
    // Incremented for every pending intent so each one stays distinct
    private var requestCode = 0

    /**
     * Fixed to false, so FillResponseFactory never attaches SaveInfo to the responses built here.
     */
    private val saveEnabled = false
    /**
     * Help text of account and credit card suggestions.
     */
    private val selectAccountTitle = "Select stored account"

    @DrawableRes
    private val iconResId = R.drawable.ic_aa_logo_icon

    private val iconService: IIconService = iconService
    /**
     * Target activity of every intent built by createPendingIntent.
     */
    private val activityClass: Class<*> = AutoFillActivity::class.java
    private val authActivityClass: Class<*> = AutoFillActivity::class.java
    private val structureCapture: StructureCapture = StructureCapture()
    /**
     * Read on each request for account, credit card and identity previews.
     */
    private val storage = AutoFillStorage(autoFillService)
    private val nodeParser: NodeParser
    private val remoteViewsFactory: RemoteViewsFactory

    /**
     * Builds the parser from the DefaultAutofillConfig lists and this service's app id to URL map,
     * and the view factory for this package.
     */
    init {
        val config = DefaultAutofillConfig

        val inclusionList = config.inclusionList
        val exclusionList = config.exclusionList
        // Never offer autofill inside this app itself
        val ignoredPackages = config.ignoredPackages + listOf(autoFillService.packageName)
        val appIdToUrlMap = config.getAppIdToUrlMap(autoFillService)

        nodeParser = NodeParser(
            inclusionList = inclusionList,
            exclusionList = exclusionList,
            ignoredPackages = ignoredPackages,
            appIdToUrlMap = appIdToUrlMap
        )
        remoteViewsFactory = RemoteViewsFactory(
            packageName = autoFillService.packageName,
            showLocked = showLocked,
        )

    }

    /**
     * Returns the icon service's bitmap for the domain, or the iconResId drawable as a bitmap when
     * domain is null or the lookup throws; this local defaultIcon shadows the constructor bitmap
     * of the same name.
     */
    suspend fun getIconForDomain(domain: String?): Bitmap? {
        val defaultIcon = ContextCompat.getDrawable(autoFillService, iconResId)?.toBitmap()
        if (domain == null) {
            return defaultIcon!!
        }
        return try {
            iconService.getIconByDomain(domain)
        } catch (e: Exception) {
            defaultIcon!!
        }
    }

    /**
     * Any exception thrown while handling the request is reported through callback.onFailure with
     * a fixed message.
     */
    suspend fun handleFillRequest(
        request: FillRequest,
        signal: CancellationSignal,
        callback: FillCallback
    ) {
        try {
            val result = nodeParser.parseRequest(request)
            val autoFillData = result.detectedFields
            val domain = result.domainData.domain
            val applicationId = result.domainData.applicationId


            // With no recognised fields, success with a null response offers nothing.
            if (autoFillData.isEmpty()) {
                callback.onSuccess(null)
                return
            }

            val creditCardData = autoFillData.filter { AutofillHintUtils.isCreditCardInput(it) }
            val accountData = autoFillData.filter { AutofillHintUtils.isAccountInput(it) }

            val identityData = autoFillData.filter { AutofillHintUtils.isIdentityInput(it) }

            // Each canFillOnly flag spots a group reduced to one field that another group also
            // covers, and suppresses that group's stored items. Example: if the identity fields
            // are just emailAddress, canFillOnlyEmail is true and no identity previews are loaded.
            val canFillOnlyEmail = identityData.size == 1 &&
                    identityData.any { it.first == "emailAddress" }

            // True when the account group is a lone emailAddress while identity has several
            // fields; this drops both the stored accounts and the generic account entry below.
            val canFillOnlyEmailAccount =
                accountData.size == 1 &&
                        identityData.size > 1 &&
                        accountData.any { it.first == "emailAddress" }

            // A lone personName in the card group while identity has several fields hides the
            // stored cards.
            val canFillOnlyName =
                creditCardData.size == 1 &&
                        identityData.size > 1 &&
                        creditCardData.any { it.first == "personName" }

            // The reverse case: one identity field plus several card fields including personName
            // hides the stored identities.
            val canFillOnlyIdentityName =
                identityData.size == 1 &&
                        creditCardData.size > 1 &&
                        creditCardData.any { it.first == "personName" }

            val cardItems = if (creditCardData.isEmpty() || canFillOnlyName) {
                emptyList()
            } else {
                storage.allCreditCardPreviews

            }

            val identityItems = if (identityData.isEmpty() || canFillOnlyEmail || canFillOnlyIdentityName) {
                emptyList()
            } else {
                storage.allIdentityPreviews
            }

            val accountItems = if (accountData.isEmpty() || canFillOnlyEmailAccount) {
                emptyList()
            } else {
                // Accounts are listed only for a non-empty domain and only if u_2.s(url, domain,
                // false) accepts the account url.
                storage.allAccountPreviews.run {
                    if (domain == null || domain == "") {
                        emptyList()
                    } else {
                        filter { u_2.s(it.url, domain, false) }
                    }
                }
            }

            // Fetched once per request and reused as leading and trailing image of every account
            // suggestion.
            val bitmap: Bitmap? = getIconForDomain(domain)
            val datasets = ArrayList<Dataset.Builder>()

            // Each account intent carries only the account fields, the account id and type
            // account.
            accountItems.forEach { account ->


                val authIntent = createPendingIntent(
                    domain,
                    accountData,
                    applicationId,
                    account.id,
                    type = "account"
                )

                val (presentation, inline) = remoteViewsFactory.create(
                    text = account.username,
                    help = selectAccountTitle,
                    request = request,
                    authIntent = authIntent,
                    placeholder = account.username,
                    leading = bitmap,
                    trailing = bitmap
                )

                val builder = DatasetFactory.create(accountData, presentation, inline)
                // Picking the dataset launches AutoFillActivity through this intent sender instead
                // of filling values directly.
                builder.setAuthentication(authIntent.intentSender)
                datasets.add(builder)
            }

            // Card intents carry all detected fields, while the dataset itself binds only
            // creditCardData.
            cardItems.forEach { card ->
                val authIntent = createPendingIntent(
                    domain,
                    autoFillData,
                    applicationId,
                    card.id,
                    type = "creditCard"
                )
                // Title, two asterisks and preview: title Card with preview 1234 gives "Card
                // **1234".
                val description = card.title + " **" + card.preview

                // The card-type bitmap from iconProvider falls back to the constructor defaultIcon
                // when it is null.
                val (presentation, inline) = remoteViewsFactory.create(
                    text = description,
                    help = selectAccountTitle,
                    request = request,
                    authIntent = authIntent,
                    placeholder = description,
                    leading = iconProvider.invoke(card.type) ?: defaultIcon,
                    trailing = iconProvider.invoke(card.type) ?: defaultIcon
                )
                val builder = DatasetFactory.create(creditCardData, presentation, inline)
                builder.setAuthentication(authIntent.intentSender)
                datasets.add(builder)
            }

            identityItems.forEach { identity ->
                val authIntent = createPendingIntent(
                    domain,
                    autoFillData,
                    applicationId,
                    identity.id,
                    type = "identity"
                )

                // Identity suggestions show the title with the address as help, identityIcon
                // leading and defaultIcon trailing.
                val (presentation, inline) = remoteViewsFactory.create(
                    text = identity.title,
                    help = identity.address,
                    request = request,
                    authIntent = authIntent,
                    placeholder = identity.title + " " + identity.address,
                    leading = identityIcon,
                    trailing = defaultIcon
                )

                val builder = DatasetFactory.create(identityData, presentation, inline)
                builder.setAuthentication(authIntent.intentSender)
                datasets.add(builder)
            }

            // A generic account entry with no document id or type goes after the stored items
            // whenever account fields exist and are not a lone email, even if no stored account
            // matched; it shows label and fallbackTitle.
            if (accountData.isNotEmpty() && !canFillOnlyEmailAccount) {
                val authIntent = createPendingIntent(
                    domain,
                    accountData,
                    applicationId,
                    documentId = null,
                    type = null
                )
                val (presentation, inline) = remoteViewsFactory.create(
                    text = null,
                    help = label,
                    request = request,
                    authIntent = authIntent,
                    placeholder = fallbackTitle,
                    leading = null,
                    trailing = defaultIcon
                )
                val builder = DatasetFactory.create(accountData, presentation, inline)
                builder.setAuthentication(authIntent.intentSender)
                datasets.add(builder)
            }

            // Only a non-empty list produces a response; otherwise the request's cancellation
            // signal is cancelled instead.
            if (datasets.isNotEmpty()) {
                val response = FillResponseFactory.createFillResponse(
                    datasets,
                    autoFillData,
                    saveEnabled
                )
                callback.onSuccess(response)
            } else {
                signal.cancel()
            }
        } catch (e: Exception) {
            callback.onFailure("Auto fill error please contact support")
        }
    }
    /**
     * Adds SaveInfo for username and password over every detected field only when saveEnabled is
     * true, then adds the datasets in list order.
     */
    object FillResponseFactory {
        fun createFillResponse(
            datasets: List<Dataset.Builder>,
            autoFillData: List<Pair<String, AssistStructure.ViewNode>>,
            saveEnabled: Boolean
        ) = FillResponse.Builder().apply {

                if (saveEnabled) {
                    val ids =
                        autoFillData.map { it.second.autofillId!! }.toTypedArray()
                    setSaveInfo(
                        SaveInfo.Builder(
                            SaveInfo.SAVE_DATA_TYPE_USERNAME or SaveInfo.SAVE_DATA_TYPE_PASSWORD,
                            ids
                        ).build()
                    )
                }


            datasets.forEach { builder ->
                addDataset(builder.build())
            }
        }.build()
    }

    /**
     * Packs the fields' autofill ids and hints, in matching order, with domain, documentId,
     * applicationId and type into an intent for activityClass.
     */
    private fun createPendingIntent(
        domain: String?,
        autoFillData: List<Pair<String, AssistStructure.ViewNode>>,
        applicationId: String?,
        documentId: String?,
        type: String?
    ): PendingIntent {
        val autofillIds = autoFillData.map { it.second.autofillId }.toTypedArray()
        val hints = autoFillData.map { it.first }.toTypedArray()
        val intent = Intent(autoFillService, activityClass).apply {
            putExtra("ids", autofillIds)
            putExtra("hints", hints)
            putExtra("domain", domain)
            putExtra("documentId", documentId)
            putExtra("applicationId", applicationId)
            putExtra("type", type)
        }

        // requestCode++ gives each pending intent its own request code, so FLAG_UPDATE_CURRENT
        // cannot replace the extras of another suggestion's intent; FLAG_IMMUTABLE keeps the
        // extras from being changed by the sender's holder.
        return PendingIntent.getActivity(
            autoFillService,
            requestCode++,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        /**
         * Puts the text of the first field with the given hint under name; with no such field the
         * intent is left unchanged, and a null autofillValue stores the string "null".
         */
        private fun putFieldValue(
            autoFillData: List<Pair<String, AssistStructure.ViewNode>>,
            intent: Intent,
            name: String,
            hint: String
        ) =
            autoFillData.find { it.first == hint }?.let {
                intent.putExtra(name, it.second.autofillValue?.textValue.toString())
            }
    }
}
