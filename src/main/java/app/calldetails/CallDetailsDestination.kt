/*
 * Supplies the composable content for the call-details destination. The required phoneNumber
 * argument arrives as Base64 text of a Java-serialized HiyaPhoneNumber. It is decoded through an
 * ObjectInputStream that resolves only class names gathered from HiyaPhoneNumber's serializable
 * structure. That number, the other route arguments and two notification extras from the activity
 * intent configure a SubscriptionComponent, from which the factory creates CallDetailsViewModel.
 * The screen renders the view model's state flows, permission requests from its event flow go to a
 * launcher whose result comes back as actions, and each UI callback wraps the same view model.
 */
package app.calldetails

import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.di8.AppComponent
import app.errors.ComposeErrorHandler
import app.navigation.rememberViewModel
import app.profile2.findActivity
import app.providers.SubscriptionComponent
import alerts.CollectInLaunchedEffectWithLifecycle
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import java.io.ByteArrayInputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

/**
 * Names of every class the phone-number stream may contain, computed once on first use from
 * HiyaPhoneNumber's serialized shape.
 */
private val phoneNumberClassNames: Set<String> by lazy {
    mutableSetOf<String>().also { collectSerialClassNames(HiyaPhoneNumber::class.java, it) }
}

/**
 * Adds type to names, then its array component type, its superclasses and its serializable field
 * types, following each of them in turn.
 */
private fun collectSerialClassNames(type: Class<*>, names: MutableSet<String>) {
    // Primitives never appear as class descriptors in the stream. A false result from add means
    // the type was already visited, which ends recursion on self-referencing or cyclic field
    // types.
    if (type.isPrimitive || !names.add(type.name)) return
    // The array's own name, such as [Ljava.lang.String;, is already added above, and its element
    // type is needed too.
    if (type.isArray) {
        collectSerialClassNames(type.componentType, names)
        return
    }
    // Superclasses are walked up to Object, so each one's name is accepted.
    type.superclass?.let { collectSerialClassNames(it, names) }
    // lookup returns null for types that are not Serializable, so their fields are not followed.
    // For a local class, each field reports its declared type.
    ObjectStreamClass.lookup(type)?.fields?.forEach { field ->
        field.type?.let { collectSerialClassNames(it, names) }
    }
}

/**
 * phoneNumber is required, and error() throws if it is absent. callLogId, lookupName and
 * contentType default to an empty string. action is parsed with valueOf, which throws for a name
 * that is not a CallAction constant. Only a contentType of exactly CONTACT_INFO selects that
 * display mode; anything else, including empty, gives ALL.
 */
fun callDetailsDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { backStackEntry ->
        val context = LocalContext.current.findActivity()

        // The phone number arrives as a Base64-encoded serialized object.
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber")?.let { encoded ->
            val bytes = Base64.decode(encoded, Base64.DEFAULT)
            // Both streams are closed by use once readObject returns or throws.
            ByteArrayInputStream(bytes).use { bis ->
                object : ObjectInputStream(bis) {
                    // Each class descriptor read from the stream passes through here before its
                    // class is loaded.
                    override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                        // A name outside phoneNumberClassNames stops decoding with
                        // InvalidClassException, which propagates out of the composable.
                        if (desc.name !in phoneNumberClassNames) {
                            throw InvalidClassException(desc.name, "Unexpected class in phoneNumber argument")
                        }
                        return super.resolveClass(desc)
                    }
                }.use { ois ->
                    ois.readObject() as HiyaPhoneNumber
                }
            }
        } ?: error("phoneNumber not provided")
        val callLogId = backStackEntry.arguments?.getString("callLogId") ?: ""
        val lookupName = backStackEntry.arguments?.getString("lookupName") ?: ""
        val action = backStackEntry.arguments?.getString("action")?.let { CallAction.valueOf(it) }
        val contentType = backStackEntry.arguments?.getString("contentType") ?: ""
        val contactDisplayMode = when (contentType) {
            "CONTACT_INFO" -> ContactDisplayMode.CONTACT_INFO
            else        -> ContactDisplayMode.ALL
        }

        val notificationId = context.intent.getStringExtra("HIYA_NOTIFICATION_ID_KEY") ?: ""
        val notificationGroupId =
            context.intent.getStringExtra("HIYA_NOTIFICATION_GROUP_ID_KEY") ?: ""

        val appComponent = rememberViewModel<AppComponent>()
        val subscriptionComponent =
            appComponent.subcomponents().factory(SubscriptionComponent.SubscriptionComponentFactory::class.java)
                .createSubscriptionComponent(callLogId)
                .phoneNumber(phoneNumber)
                .lookupName(lookupName)
                .action(action)
                .contentType(contactDisplayMode)
                .notificationId(notificationId)
                .notificationGroupId(notificationGroupId)
                .errorHandler(ComposeErrorHandler())
                .build()


        val vm: CallDetailsViewModel = viewModel(
            factory = CallDetailsViewModelFactory(subscriptionComponent)
        )

        val screenState by vm.screenStateFlow.collectAsStateWithLifecycle()
        val reportDialogState by vm.reportDialogStateFlow.collectAsStateWithLifecycle()

        val requestPermissionLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                vm.sendAction(CallDetailsAction.SendScreenEvent(ScreenState.RequestContactPermission))
                // Every result sends the permission screen event first, then the grant result.
                vm.sendAction(CallDetailsAction.RequestContactPermission(granted))
                // On denial no further screen event is sent, so RequestContactPermission is the
                // last one the view model receives from this callback.
                if (granted)
                    vm.sendAction(CallDetailsAction.SendScreenEvent(ScreenState.CallDetailsScreen))
            }

        CollectInLaunchedEffectWithLifecycle(vm.eventFlow) { permission ->
            requestPermissionLauncher.launch(permission)
        }

        CallDetailsScreen(
            contactDisplayMode = contactDisplayMode,
            callDetailsState = screenState,
            reportDialogState = reportDialogState,
            onBackClick = {
                if (navController.previousBackStackEntry == null) context.finish()
                else navController.popBackStack()
            },
            onSaveContactInfo = ContactInfoSaveAction(vm),
            onCallContactInfo = ContactInfoCallAction(vm),
            onTextContactInfo = ContactInfoTextClickAction(vm),
            onMapContactInfo = ContactInfoMapClickAction(vm),
            onContactInfoViewClick = vm::onContactInfoViewClick,
            onNoPermissionAccept = ContactInfoNoPermissionAction(vm),
            onNavigateToCallDetails = CallDetailsNavigateToCallDetailsAction(vm, navController, phoneNumber),

            onNavigateToReportOptions = CallDetailsReportOptionsNavAction(
                vm,
                navController,
                phoneNumber
            ),
            onReportCall = ReportCallAction(vm),
            onReportCategorySelected = ReportCategorySelectedAction(vm),
            onSpamCategorySelected = SpamCategorySelectedAction(vm),
            onDescriptionChanged = DescriptionChangedFunction(vm),
            blockActionCompleted = vm.blockActionFlow,
            toggleReportCallDetailsBottomSheetVisibility = ToggleVisibilityLambda(vm),
            dismissReportCallBottomSheet = DismissReportCallBottomSheetFunction(vm),
            showBlockCallerBottomSheet = ShowBlockCallerFunction(vm),
            showNotSpamCallerBottomSheet = ShowNotSpamSheet(vm),
            onOpenSettings = OpenSettingsAction(vm),
            onExpandGroup = ExpandActionLambda(vm),
            sendScreenEvent = ViewModelFlagLambda(vm),
            onClickNotSpamCaller = NotSpamClickAction(vm),
            showReportBlockDisabledSheet = ShowReportBlockDisabledSheetRef(vm),
            showNoNetworkConnectionDialog = ShowNoNetworkDialogRef(vm),
            onSendSpamReport = ReportCallDetailsLambda(vm),
            onSendScreenEvent = SendScreenEventAction(vm),
            onSendDrawerEvent = vm::sendDrawerEvent,
            onClickScamReportElement = ReportElementClickHandler(vm),
            onClickSelectOnCallerDetailBottomSheet = BlockCallerTracker(vm)
        )
    }
