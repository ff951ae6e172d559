/*
 * Shows an insurance and restoration information screen whose content varies with the SCREEN_TYPE
 * string extra on the launching intent. inflateBinding inflates the layout, checks every required
 * view by ID and packs the views into a ScreenLayoutBinding stored in binding. onCreate reads that
 * binding right after super.onCreate, so it relies on inflation having already happened. A lazily
 * built InsuranceAndRestorationComponent injects the view model factory, which the viewModels
 * delegate needs before the view model is first read. onCreate also marks the window secure, feeds
 * the view model's item list to an InsuranceItemBinder, logs a screen view for the known screen
 * types and wires the toolbar's back navigation.
 */
package com.att.mobilesecurity.ui.categorydashboard.insuranceandrestoration

import app.account.AppScreen
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentContainerView
import app.main.BaseActivity
import com.att.mobilesecurity.R
import android.view.WindowManager
import app.dashboard.binding.AccountCardBinding
import app.dashboard.binding.CollapsingToolbarBinding
import app.dashboard.binding.ScreenLayoutBinding
import app.animation.StringHelpers
import com.att.mobilesecurity.application.AppComponent
import app.ui4.HasRootView
import app.settings3.InsuranceAndRestorationViewModel
import app.settings3.InsuranceItemBinder
import app.settings3.LabeledSetting
import app.insurance.dashboard.ActivityFragmentHolder
import app.insurance.dashboard.InsuranceAndRestorationComponent
import javax.inject.Inject
import app.ui2.AppTheme
import app.viewmodel.SingleViewModelFactory
import app.resources.AppUtils

/**
 * Implements LabeledSetting through get, which hands out the activity's component, and getLabel,
 * which reports the raw screen type.
 */
class InsuranceAndRestorationActivity : BaseActivity(),
    LabeledSetting {
    /**
     * Filled by component.inject in onCreate. The viewModel delegate reads it through
     * factoryProducer, so reading viewModel before injection would throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory
    /**
     * Assigned only at the end of a successful inflateBinding, and every failure path there throws
     * instead. Any read of binding therefore means all required views were found.
     */
    lateinit var binding: ScreenLayoutBinding
    /**
     * Created on first access, at itemsLiveData in onCreate, and then kept by the activity's
     * ViewModelStore across configuration changes.
     */
    private val viewModel by viewModels<InsuranceAndRestorationViewModel> (factoryProducer = { viewModelFactory })

    /**
     * Built once, on first read, from the class objects passed to StringHelpers.getSerializerFor
     * and an ActivityFragmentHolder wrapping this activity and its supportFragmentManager. Later
     * reads, including get(), return the same instance.
     */
    val component by lazy {
        val insuranceComponent =
            StringHelpers.getSerializerFor(AppComponent::class.java, InsuranceAndRestorationComponent.Factory::class.java)
                .create(ActivityFragmentHolder(this, supportFragmentManager)).get()
        return@lazy insuranceComponent
    }

    override fun get(): InsuranceAndRestorationComponent = component

    /**
     * Inflates without a parent and without attaching, then looks up the required views one by one
     * in a fixed order. Each ID is recorded in id (top level) or childId (inside reimbursed_info)
     * just before its lookup. The first lookup that returns null ends the descent and falls
     * through to a throw whose message names the recorded ID, so the error points at the first
     * missing view. Some IDs, such as how_it_works_title and need_help, are only checked for
     * presence and not kept.
     */
    override fun inflateBinding(inflater: LayoutInflater): HasRootView {
        val view = inflater.inflate(R.layout.activity_insurance_and_restoration, null, false)
        var id = R.id.how_it_works_description
        // The as casts are nullable, so a missing view yields null. A view found under that ID
        // with a different class throws ClassCastException rather than the NullPointerException
        // below.
        val howItWorksDescription = AppUtils.findViewByIdRecursive<View>(R.id.how_it_works_description, view) as TextView?
        if (howItWorksDescription != null) {
            id = R.id.how_it_works_title
            if ((AppUtils.findViewByIdRecursive<View>(R.id.how_it_works_title, view) as TextView?) != null) {
                id = R.id.image
                val image = AppUtils.findViewByIdRecursive<View>(R.id.image, view) as AppCompatImageView?
                if (image != null) {
                    // The inflated root must be a CoordinatorLayout. It is passed twice to
                    // ScreenLayoutBinding below, in the first and fourth positions.
                    val root = view as CoordinatorLayout
                    id = R.id.need_help
                    if ((AppUtils.findViewByIdRecursive<View>(R.id.need_help, view) as FragmentContainerView?) != null) {
                        id = R.id.need_help_title
                        if ((AppUtils.findViewByIdRecursive<View>(R.id.need_help_title, view) as TextView?) != null) {
                            id = R.id.needhelpSpace
                            if ((AppUtils.findViewByIdRecursive<View>(R.id.needhelpSpace, view) as Space?) != null) {
                                id = R.id.reimbursed_info
                                // reimbursed_info is found within view, then its eight children
                                // are looked up within reimbursed_info rather than in view, which
                                // is why their IDs go into the separate childId.
                                val reimbursedInfo = AppUtils.findViewByIdRecursive<View>(R.id.reimbursed_info, view)
                                if (reimbursedInfo != null) {
                                    var childId = R.id.firstSuggestionImage
                                    val firstSuggestionImage =
                                        AppUtils.findViewByIdRecursive<View>(R.id.firstSuggestionImage, reimbursedInfo) as AppCompatImageView?
                                    if (firstSuggestionImage != null) {
                                        childId = R.id.firstSuggestionText
                                        val firstSuggestionText =
                                            AppUtils.findViewByIdRecursive<View>(R.id.firstSuggestionText, reimbursedInfo) as TextView?
                                        if (firstSuggestionText != null) {
                                            childId = R.id.fourthSuggestionImage
                                            val fourthSuggestionImage =
                                                AppUtils.findViewByIdRecursive<View>(R.id.fourthSuggestionImage, reimbursedInfo) as AppCompatImageView?
                                            if (fourthSuggestionImage != null) {
                                                childId = R.id.fourthSuggestionText
                                                val fourthSuggestionText =
                                                    AppUtils.findViewByIdRecursive<View>(R.id.fourthSuggestionText, reimbursedInfo) as TextView?
                                                if (fourthSuggestionText != null) {
                                                    childId = R.id.secondSuggestionImage
                                                    val secondSuggestionImage =
                                                        AppUtils.findViewByIdRecursive<View>(R.id.secondSuggestionImage, reimbursedInfo) as AppCompatImageView?
                                                    if (secondSuggestionImage != null) {
                                                        childId = R.id.secondSuggestionText
                                                        val secondSuggestionText =
                                                            AppUtils.findViewByIdRecursive<View>(R.id.secondSuggestionText, reimbursedInfo) as TextView?
                                                        if (secondSuggestionText != null) {
                                                            childId = R.id.thirdSuggestionImage
                                                            val thirdSuggestionImage =
                                                                AppUtils.findViewByIdRecursive<View>(R.id.thirdSuggestionImage, reimbursedInfo) as AppCompatImageView?
                                                            if (thirdSuggestionImage != null) {
                                                                childId = R.id.thirdSuggestionText
                                                                val thirdSuggestionText =
                                                                    AppUtils.findViewByIdRecursive<View>(R.id.thirdSuggestionText, reimbursedInfo) as TextView?
                                                                if (thirdSuggestionText != null) {
                                                                    // Requires reimbursed_info to be a ConstraintLayout.
                                                                    // The four image and text pairs are passed in first,
                                                                    // fourth, second, third order, matching the lookups
                                                                    // above.
                                                                    val reimbursedInfoBinding = AccountCardBinding(
                                                                        reimbursedInfo as ConstraintLayout,
                                                                        firstSuggestionImage, firstSuggestionText,
                                                                        fourthSuggestionImage, fourthSuggestionText,
                                                                        secondSuggestionImage, secondSuggestionText,
                                                                        thirdSuggestionImage, thirdSuggestionText
                                                                    )
                                                                    id = R.id.services_disclaimer
                                                                    val servicesDisclaimer =
                                                                        AppUtils.findViewByIdRecursive<View>(R.id.services_disclaimer, view) as TextView?
                                                                    if (servicesDisclaimer != null) {
                                                                        id = R.id.services_include_title
                                                                        val servicesIncludeTitle =
                                                                            AppUtils.findViewByIdRecursive<View>(R.id.services_include_title, view) as TextView?
                                                                        if (servicesIncludeTitle != null) {
                                                                            id = R.id.titleAppbar
                                                                            val titleAppbar = AppUtils.findViewByIdRecursive<View>(R.id.titleAppbar, view)
                                                                            if (titleAppbar != null) {
                                                                                // The toolbar include is handed to
                                                                                // CollapsingToolbarBinding.bind instead of being
                                                                                // checked view by view here.
                                                                                val titleAppbarBinding = CollapsingToolbarBinding.bind(titleAppbar)
                                                                                binding = ScreenLayoutBinding(
                                                                                    root, howItWorksDescription, image, root,
                                                                                    reimbursedInfoBinding, servicesDisclaimer,
                                                                                    servicesIncludeTitle, titleAppbarBinding
                                                                                )
                                                                                return binding
                                                                            }
                                                                        }
                                                                    }
                                                                    // Reached when services_disclaimer,
                                                                    // services_include_title or titleAppbar is missing,
                                                                    // and id already holds that view's ID. For example,
                                                                    // when only the toolbar include is absent, the
                                                                    // message names R.id.titleAppbar.
                                                                    throw NullPointerException(
                                                                        "Missing required view with ID: " + view.resources.getResourceName(id)
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // A view inside the included reimbursed_info layout is missing
                                    throw NullPointerException(
                                        "Missing required view with ID: " + reimbursedInfo.resources.getResourceName(childId)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when reimbursed_info or any top-level view looked up before it is missing. For
        // example, if need_help_title is absent, id was set to R.id.need_help_title just before
        // its lookup, so the message names it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before super.onCreate so the window content is kept out of
        // screenshots and non-secure displays from the first frame.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        AppTheme.setLightSystemBars(this)
        // binding is read soon after this call, so inflateBinding must have run inside it.
        super.onCreate(savedInstanceState)
        // Injection must come before the first viewModel read at itemsLiveData, because the
        // factoryProducer returns viewModelFactory.
        component.inject(this)
        // May be null when the extra is absent. Null matches none of the string comparisons below,
        // so no extra views are shown and no screen view is logged, but it is still passed to
        // InsuranceItemBinder.
        val screenType = intent.getStringExtra("SCREEN_TYPE")
        // Only the lost wallet screen makes these two views visible. Other types keep the layout's
        // own visibility.
        if (screenType == "LOST_WALLET") {
            (binding.childView as AccountCardBinding).unlockButton.visibility = View.VISIBLE
            (binding.childView as AccountCardBinding).image.visibility = View.VISIBLE
        }
        val itemsLiveData = viewModel.itemsLiveData
        val binder = InsuranceItemBinder(screenType, this)
        // With the activity as lifecycle owner, item lists reach the binder only while the
        // activity is started, and the observer is removed on destroy.
        itemsLiveData.observe(this, binder)
        // Each known screen type logs its own AppScreen value with a null second argument, and any
        // other value logs nothing.
        if(screenType == "LOST_WALLET") {
            viewModel.analyticsEvent.logScreenView(AppScreen.LOST_WALLET_RECOVERY_INFO.value, null)
        }else if (screenType == "RESTORATION_SERVICE") {
            viewModel.analyticsEvent.logScreenView(AppScreen.ID_RESTORATION_INFO.value, null)
        }

        // Pads secondaryRoot by the system bar insets so content clears the status and navigation
        // bars. For a top inset of 63 px and a bottom inset of 126 px, the view gets exactly those
        // paddings. Returning insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.secondaryRoot) { insetView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            insetView.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        val toolbar = (binding.childBinding as CollapsingToolbarBinding).toolbar
        toolbar.setNavigationOnClickListener { finish() }
        // Gives the back icon a spoken label for accessibility services.
        toolbar.navigationContentDescription = getString(R.string.content_description_insurance_and_restoration_screen_back_icon)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // super routes to the single-argument onCreate, so the flag is set again on this path.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState, persistentState)
    }

    /**
     * Returns the raw SCREEN_TYPE extra. When the extra is absent, toString on the null value
     * yields the text "null" rather than throwing.
     */
    override fun getLabel(): String {
        val extraScreenType = intent.getStringExtra("SCREEN_TYPE")
        return extraScreenType.toString()
    }

}
