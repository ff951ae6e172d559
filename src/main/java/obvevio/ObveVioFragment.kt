/*
 * Hosts a two-page identities and passwords dashboard: a ViewPager2 with swiping turned off,
 * driven by a Compose tab row that shares its selected index with the pager. The fragment
 * arguments supply the starting tab, an identities-section value and an optional info type. These
 * go to the pager adapter and to the view model's selectedTab LiveData, which in turn tells the
 * leading card fragment which section is current. After a delay, the pager is resized to fit a
 * page's content height, both on resume and whenever the adapter asks. Injection in onCreate must
 * come before the view model is first read, because its factory is an injected field.
 */
package obvevio

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import app.component.AppComponent
import app.factory2.CategoryDashboardComponent
import app.flow2.ObservableUtils
import app.main.BaseFragment
import app.monitoring.items.UserInfoType
import app.util.findActiveComponent
import app.viewmodel.SingleViewModelFactory
import com.att.mobilesecurity.R
import com.att.mobilesecurity.databinding.FragmentIdentityDashboardBinding
import com.att.mobilesecurity.ui.categorydashboard.obvevio.leadingcard.IdentityAndPasswordLeadingCardFragment
import app.ui2.ColorPalette
import app.ui2.Dimens
import app.ui2.tabTitleTextStyle
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.Observable
import androidx.compose.material3.Tab as MaterialTab
import app.util.isVisible

class ObveVioFragment : BaseFragment() {

    /**
     * The factory lambda runs only on first access to viewModel, so that access must follow inject
     * in onCreate, or the lateinit factory throws.
     */
    val viewModel: ObveVioViewModel by viewModels {
        viewModelProviderFactory
    }
    lateinit var binding: FragmentIdentityDashboardBinding

    @Inject
    lateinit var viewModelProviderFactory: SingleViewModelFactory

    /**
     * Built once, on first access, from the active dashboard component's presenter. It is null
     * when there is no active component, and onCreate then skips injection.
     */
    private val component: AppComponent? by lazy {
        (findActiveComponent() as CategoryDashboardComponent?)
            ?.presenter()
            ?.getBuilder(AppComponent.AppComponentBuilder::class.java)
            ?.bindFirebase(com.google.firebase.b_2())
            ?.build() as AppComponent?
    }

    companion object {
        /**
         * Fallback index used when the SELECT_TAB argument is negative.
         */
        const val DEFAULT_TAB: Int = 0
    }

    /**
     * Entry order defines the tab index: IDENTITIES is 0 and PASSWORDS is 1, matching the pager
     * positions and the page-0 checks in onViewCreated.
     */
    enum class Tab(val titleId: Int) {
        IDENTITIES(R.string.identities),
        PASSWORDS(R.string.passwords)
    }

    /**
     * Returns the lazily built component, which is null if it could not be built.
     */
    override fun get(): Any? = component

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        // Kept in binding because every other method reads views through it; passing false leaves
        // attaching the root to the caller.
        binding = FragmentIdentityDashboardBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component?.inject(this)
    }

    override fun onResume() {
        super.onResume()
        with(viewModel) {
            // The badge is fetched only once the view model reports it has started.
            // fetchPendingBadge runs on ioScheduler, the result is delivered on the main thread,
            // and the subscription is handed to the view model's composite to own.
            if (isStarted) {
                val subscription = Observable.fromCallable { fetchPendingBadge() }
                    .subscribeOn(ioScheduler)
                    .observeOn(mainThreadScheduler)
                    .subscribe({ updatePendingBadge(it) }, { })
                compositeSubscription.add(subscription)
            }
        }
        // Re-measures on every resume, since page content may have changed while the fragment was
        // away.
        updatePagerHeight()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setPadding takes pixels, so the bottom padding is 12 raw pixels, not dp.
        binding.root.setPadding(0, 0, 0, 12)
        // On every selectedTab change, the card fragment is fetched again and both its refresh
        // callback and its section are reset. getFragment expects the card container to already
        // host an IdentityAndPasswordLeadingCardFragment.
        viewModel.selectedTab.observe(viewLifecycleOwner) { currentPage ->
            binding.identityAndPasswordLeadingCard.getFragment<IdentityAndPasswordLeadingCardFragment>().apply {
                onCardRefreshClicked = {
                    viewModel.fetchIdentities()
                }
                // A missing page counts as the identities page
                if ((currentPage ?: 0) == 0)
                    currentSection = AppScreen.IDENTITY.value
                else
                    currentSection = AppScreen.PASSWORD.value
            }
        }

        // Bundle.getInt returns 0 for a missing key, so a missing SELECT_TAB means the identities
        // tab.
        val navigateToIdentitiesSection =
            requireArguments().getInt("NAVIGATE_TO_IDENTITIES_SECTION")
        val currentPage = requireArguments().getInt("SELECT_TAB")

        val arguments = requireArguments()
        // API 33 added the typed getParcelable. The older path casts with as?, so a value of
        // another type also yields null, and infoType may be null on either path.
        val infoType = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("INFO_TYPE", UserInfoType::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("INFO_TYPE") as? UserInfoType
        }

        // The lambda lets the adapter request a re-measure when a page's content changes.
        val pagerAdapter = IdentityPagerAdapter(
            childFragmentManager,
            lifecycle,
            navigateToIdentitiesSection,
            { updatePagerHeight() },
            infoType
        )

        // The observer registered above is already active, so setting the value here passes the
        // starting page to the card.
        viewModel.selectedTab.value = currentPage
        ObservableUtils.combineLiveData(
            viewModel.isLoading,
            viewModel.isPagerEnabled
        ) { isLoading, isEnabled ->
            isLoading == false && isEnabled == true
        }
            .observe(viewLifecycleOwner) { }
        // With swiping disabled, the pager moves only through the tab clicks and the
        // LaunchedEffect below.
        binding.idAndPasswordsViewPager.isUserInputEnabled = false
        binding.idAndPasswordsViewPager.adapter = pagerAdapter
        binding.idAndPasswordsViewPager.setPageTransformer(PagerPageTransformer(this))
        binding.idAndPasswordsViewPager.registerOnPageChangeCallback(PageChangeListener(this))

        // For example, SELECT_TAB 1 starts on index 1, while SELECT_TAB -1 falls back to
        // DEFAULT_TAB, index 0.
        val tabSelected = currentPage > -1
        val selectedTabIndex = if (tabSelected) currentPage else DEFAULT_TAB
        val selectedTab = mutableIntStateOf(selectedTabIndex)
        // Screen and tab analytics are logged only when the argument is exactly 0, which includes
        // a missing argument.
        if (currentPage == 0) {
            val currentScreen = AppScreen.IDENTITY.value
            viewModel.idAndPasswordAnalyticsEvent.logScreenView(currentScreen, null)
            viewModel.idAndPasswordAnalyticsEvent.eventType(
                AppScreen.IDENTITY.value,
                UiElementType.TAB.type,
                "Identities",
                null,
                UserAction2.IDENTITIES_TAB_SELECTED.value
            )
        }
        binding.tabRowComposeView.setContent {
            val isEnabled = remember { mutableStateOf(true) }
            // The key is a plain value captured at setup, so this runs when the composition first
            // enters and jumps to the page without smooth scrolling.
            LaunchedEffect(selectedTabIndex) {
                binding.idAndPasswordsViewPager.setCurrentItem(selectedTabIndex, false)
            }
            // selectedTab is created outside setContent, so recompositions keep reading the same
            // instance rather than a remembered copy.
            TabsRow(selectedTab, isEnabled)
        }
        // Collection is tied to the fragment's lifecycleScope and keeps writing to the card's
        // visibility until that scope is cancelled.
        lifecycleScope.launch {
            viewModel.isSetupMasterKeyCardVisible.collect { isVisible ->
                binding.setupMasterKeyCard.isVisible = isVisible
            }
        }
    }

    fun updatePagerHeight() {
        // The pager has no children until the adapter has attached pages, and in that case nothing
        // is resized.
        if (binding.idAndPasswordsViewPager.childCount > 0) {
            // ViewPager2 hosts its pages in an inner RecyclerView
            val page = (binding.idAndPasswordsViewPager.getChildAt(0) as? ViewGroup)?.getChildAt(0)
            if (page != null) {
                val pager = binding.idAndPasswordsViewPager
                // Resize the pager to the measured height of the page once it has been laid out
                page.postDelayed({
                    // The width is fixed to the page's current width and the height is left
                    // unspecified, so measuring reports the page's full content height.
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(page.width, View.MeasureSpec.EXACTLY)
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    page.measure(widthSpec, heightSpec)
                    // The layout params are assigned only when the height actually differs, since
                    // each assignment requests a new layout pass.
                    if (pager.layoutParams.height != page.measuredHeight) {
                        pager.layoutParams = pager.layoutParams.also { it.height = page.measuredHeight }
                    }
                }, 500L)
            }
        }
    }

    @Composable
    private fun TabsRow(selectedTab: MutableIntState, isEnabled: MutableState<Boolean>) {
        // One shape is shared by the background, the border overlay and each tab's clip, so their
        // corners line up.
        val shape = RoundedCornerShape(Dimens.tabCornerRadius)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = Dimens.tabsRowVerticalPadding)
                .background(MaterialTheme.colorScheme.onPrimary, shape)
                .testTag("tabsRowIdentityAndPasswordsSection")
        ) {
            // The border is drawn in its own box matched to the parent's size, so it sits over the
            // background and follows the enabled state.
            val borderColor = if (isEnabled.value) MaterialTheme.colorScheme.primary else ColorPalette.disabledGray
            Box(
                Modifier
                    .matchParentSize()
                    .border(BorderStroke(Dimens.tabsBorderWidth, borderColor), shape)
            )
            // The container is transparent and the divider empty, so only the outer rounded
            // background and the sliding indicator show.
            TabRow(
                selectedTabIndex = selectedTab.intValue,
                modifier = Modifier.background(Color.Transparent, shape),
                containerColor = Color.Transparent,
                indicator = { tabPositions ->
                    TabIndicator(tabPositions, selectedTab.intValue)
                },
                divider = {},
                tabs = {
                    Tab.entries.forEachIndexed { index, tab ->
                        val isSelected = selectedTab.intValue == index
                        // A click updates both the Compose index, which moves the indicator, and
                        // the pager, which animates to the page because currentItem scrolls
                        // smoothly.
                        MaterialTab(
                            selected = isSelected,
                            onClick = {
                                selectedTab.intValue = index
                                binding.idAndPasswordsViewPager.currentItem = index
                            },
                            modifier = Modifier.clip(shape),
                            enabled = isEnabled.value,
                            text = { TabTitle(stringResource(tab.titleId), isSelected, isEnabled.value) }
                        )
                    }
                }
            )
        }
    }

    @Composable
    private fun TabTitle(title: String, isSelected: Boolean = false, isEnabled: Boolean = true) {
        val style = MaterialTheme.tabTitleTextStyle
        // Selection takes precedence over the disabled state. A selected title uses onPrimary
        // because it is drawn over the primary-coloured indicator.
        val textColor = if (isSelected) {
            MaterialTheme.colorScheme.onPrimary
        } else if (isEnabled) {
            MaterialTheme.colorScheme.primary
        } else {
            ColorPalette.disabledGray
        }
        Text(
            text = title,
            modifier = Modifier
                .padding(vertical = Dimens.tabTitleVerticalPadding)
                .testTag("textTabTitleIdentityAndPasswordsSection"),
            style = style.copy(color = textColor, fontSize = Dimens.tabTitleFontSize)
        )
    }

    @Composable
    private fun TabIndicator(tabPositions: List<TabPosition>, selectedTabIndex: Int) {
        // The two edges use different stiffness, so the indicator stretches and then catches up.
        // Going from tab 0 to 1, the right edge moves with medium stiffness while the left edge
        // trails at very low stiffness. Moving back toward a lower index, the two edges swap
        // springs.
        val transition = updateTransition(targetState = selectedTabIndex, label = "transition")
        val indicatorStart by transition.animateDp(
            transitionSpec = {
                if (initialState < targetState) {
                    spring(stiffness = Spring.StiffnessVeryLow)
                } else {
                    spring(stiffness = Spring.StiffnessMedium)
                }
            },
            label = "indicatorStart"
        ) { tabPositions[it].left }
        // Mirrors the start animation's springs, so whichever edge faces the direction of travel
        // always leads.
        val indicatorEnd by transition.animateDp(
            transitionSpec = {
                if (initialState < targetState) {
                    spring(stiffness = Spring.StiffnessMedium)
                } else {
                    spring(stiffness = Spring.StiffnessVeryLow)
                }
            },
            label = "indicatorEnd"
        ) { tabPositions[it].right }
        // The indicator is a selected tab that slides between the tab bounds
        MaterialTab(
            selected = true,
            onClick = {},
            modifier = Modifier
                .offset(x = indicatorStart)
                .wrapContentSize(align = Alignment.BottomStart)
                .width(indicatorEnd - indicatorStart)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(Dimens.tabCornerRadius)),
            text = { TabTitle(stringResource(Tab.entries[selectedTabIndex].titleId), isSelected = true) }
        )
    }
}
