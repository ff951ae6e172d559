/*
 * Renders the device leading card from view-model LiveData and picks one of three looks: red when
 * threats exist, orange when only caution items exist, and blue when there are neither. One
 * observer writes the app and threat counts from the latest scan result. A combined observer of
 * the breach list and the caution list fills at most two detail rows and shows the view-all button
 * when more than two entries exist. Both observers write the same count views, so whichever fires
 * last decides the numbers shown. Injection in onViewCreated must come before the observers,
 * because they read the injected helpers.
 */
package com.att.mobilesecurity.ui.categorydashboard.devicedashboard.leadingcard

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.fragment.app.viewModels
import app.callback2.ServiceStarter
import app.dashboard.binding.BreachScanCardBinding
import app.dashboard.binding.DashboardItemBinding
import app.dashboard2.ActionClickListener
import app.dashboard2.HolderClickListener
import app.dashboard2.ItemClickListener
import app.dashboard2.MultiClickListener
import app.dashboard2.NetworkStatusViewModel
import app.dashboard2.ProductComparator
import app.devicecategory.DeviceCategoryActivityComponent
import app.devicescan.DeviceCautionThreat
import app.devicescan.DeviceScanThreat
import app.devicescan2.AppScanResult
import app.flow2.combineLiveData
import app.handlers.ViewActionClickListener
import app.main.BaseFragment
import app.scope.getActivityScopeFromFragment
import app.security.event.ThreatFormatter
import app.ui4.HasRootView
import app.util.ResourceProvider
import app.util.getInitials
import app.viewmodel.SingleViewModelFactory
import com.att.mobilesecurity.R
import javax.inject.Inject

class DeviceLeadingCardFragment: BaseFragment() {

    /**
     * Assigned in inflateBinding; every render method reads it, so it must be set before any
     * observer fires.
     */
    private lateinit var binding: BreachScanCardBinding

    @Inject lateinit var viewModelFactory: SingleViewModelFactory
    @Inject lateinit var resourceManager: ResourceProvider
    @Inject lateinit var securityUtils: ThreatFormatter

    /**
     * Built lazily through the injected factory, so it must not be touched before inject has
     * filled viewModelFactory.
     */
    val viewModel: NetworkStatusViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Resolved once from the activity scope; any null link in the chain makes it null, inject is
     * then skipped, and later reads of the lateinit fields throw.
     */
    private val component: DeviceLeadingCardComponent? by lazy {
        getActivityScopeFromFragment<DeviceCategoryActivityComponent>()?.presenter()?.getBuilder(DeviceLeadingCardComponent.DeviceLeadingCardComponentBuilder::class.java)?.create(
            ServiceStarter())?.get()
    }

    override fun getComponent(): Any? = component

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HasRootView {
        // Inflated with attachToRoot false so that the container, not this call, attaches the
        // view.
        binding = BreachScanCardBinding.bind(
            inflater.inflate(
                R.layout.fragment_identity_breaches_status,
                container,
                false
            )
        )
        return binding
    }

    override fun onResume() {
        super.onResume()
        // Request a fresh layout for the visible breach rows when the screen resumes
        viewModel.deviceListLiveData.value?.let {
            if (it.isNotEmpty()) {
                view?.let { rootView ->
                    val binding = BreachScanCardBinding.bind(rootView)
                    binding.let {
                        listOf(
                            binding.breachFoundOne.root,
                            binding.breachFoundTwo.root
                        ).forEach { dashboardView ->
                            if (dashboardView.visibility == View.VISIBLE) {
                                dashboardView.requestLayout()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Compared with the scan result's threat count to choose between the red and blue looks.
         */
        const val ZERO = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the observers below, which use resourceManager and securityUtils.
        component?.inject(this)

        // A null scan result is ignored and leaves the card as it was.
        viewModel.scanStateLiveData.observe(viewLifecycleOwner, FunctionObserver<AppScanResult> {result ->
            result?.let { appScanResult ->
                val totalApps = appScanResult.totalAppCount
                binding.numberOfAppsScannedText.text = totalApps.toString()
                binding.numOfAppsScannedLayout.contentDescription = resourceManager.getFormattedString(R.string.accessibility_apps_scanned_count, totalApps.toString())
                val threats = appScanResult.threatAppCount
                binding.numberOfBreachesText.text = threats.toString()
                binding.numOfBreachesFoundLayout.contentDescription = resourceManager.getFormattedString(R.string.accessibility_threats_found_count, threats.toString())
                // threats found and breaches found show the same count
                binding.numberOfThreatsText.text = threats.toString()
                binding.numOfThreatsFoundLayout.contentDescription = resourceManager.getFormattedString(R.string.accessibility_threats_found_count, threats.toString())
                val lastScanTime = appScanResult.lastScanTime
                // An empty scan time hides the label; the status helpers later show it again only
                // when its text is not empty, so a hidden empty label stays hidden.
                if(lastScanTime.isNotEmpty()) {
                    binding.lastCheckText.visibility = View.VISIBLE
                    binding.lastCheckText.text = resourceManager.getFormattedString(R.string.last_scan_time,lastScanTime )
                } else {
                    binding.lastCheckText.visibility = View.GONE
                }
                // For example, a threat count of 3 gives the red look, and 0 gives the blue look
                // with the apps-scanned and threats-found blocks.
                if (threats != ZERO) showRedStatus() else showBlueStatus()
            }
        })

        // The lambda rebuilds the card from both lists as a side effect; its Unit result is thrown
        // away by the no-op observer.
        combineLiveData(
            viewModel.deviceListLiveData,
            viewModel.itemListLiveData
        ) { breachedList: List<DeviceScanThreat>?, cautionItemList: List<DeviceCautionThreat>? ->
            breachedList?.let {
                // These counts overwrite the ones written by the scan-result observer.
                binding.numberOfBreachesText.text = breachedList.size.toString()
                binding.numOfBreachesFoundLayout.contentDescription = resourceManager.getFormattedString(R.string.accessibility_threats_found_count, breachedList.size.toString())
                binding.numberOfThreatsText.text = breachedList.size.toString()
                binding.numberOfThreatsText.contentDescription = resourceManager.getFormattedString(R.string.accessibility_threats_found_count, breachedList.size.toString())
                if (breachedList.isNotEmpty()) {
                    showRedStatus()
                    if (breachedList.isNotEmpty()) {
                        binding.numberOfBreachesText.text = breachedList.size.toString()
                        binding.numOfBreachesFoundLayout.contentDescription = resourceManager.getFormattedString(R.string.accessibility_threats_found_count, breachedList.size.toString())
                        binding.numberOfBreachesText.setTextAppearance(R.style.AttAleckSansReg_BreachFound_Red)
                        binding.breachesFoundText.text = this.requireContext().resources.getQuantityString(R.plurals.threats_found, breachedList.size)
                        binding.breachesFoundText.setTextAppearance(R.style.AttAleckSansReg_BreachFound_Red)

                        // Row two is hidden first so that a list that shrinks, say from two
                        // entries to one, leaves no stale second row.
                        binding.breachFoundOne.root.visibility = View.VISIBLE
                        binding.breachFoundTwo.root.visibility = View.GONE

                        val threat1 = breachedList[0]
                        bindScanThreat(threat1, binding.breachFoundOne)
                    }
                    // Size 1 shows row one only; size 2 shows both rows with no button; size 3 or
                    // more shows both rows plus the view-all button.
                    if (breachedList.size >= 2) {
                        binding.breachFoundTwo.root.visibility = View.VISIBLE
                        val threat2 = breachedList[1]
                        bindScanThreat(threat2, binding.breachFoundTwo)
                    }
                    if (breachedList.size > 2) {
                        binding.viewAllBreachesButton.visibility = View.VISIBLE
                    } else {
                        binding.viewAllBreachesButton.visibility = View.GONE
                    }
                } else {
                    // A null caution list leaves the card untouched; an empty one falls back to
                    // the blue look.
                    cautionItemList?.let {
                        if (cautionItemList.isEmpty()) {
                            showBlueStatus()
                        } else {
                            // Same block layout as showRedStatus, but with the orange status icon.
                            binding.scanStatusIcon.setImageResource(R.drawable.ic_leading_card_status_orange)
                            binding.numOfBreachesFoundLayout.visibility = View.VISIBLE
                            binding.numOfAppsScannedLayout.visibility = View.GONE
                            binding.numOfThreatsFoundLayout.visibility = View.GONE
                            binding.separatorLine.visibility = View.VISIBLE
                            binding.deviceNotProtectedLayout.visibility = View.GONE
                            if(binding.lastCheckText.text.isNotEmpty()) {
                                binding.lastCheckText.visibility = View.VISIBLE
                            }

                            // Sorted with ProductComparator, so the two rows show the items it
                            // orders first; the count shown equals the list size.
                            val sorted = cautionItemList.sortedWith(ProductComparator())
                            if (sorted.isNotEmpty()) {
                                binding.numberOfBreachesText.text = sorted.size.toString()
                                binding.numOfBreachesFoundLayout.contentDescription = resourceManager.getFormattedString(R.string.accessibility_threats_found_count, cautionItemList.size.toString())
                                binding.numberOfBreachesText.setTextAppearance(R.style.AttAleckSansReg_BreachFound_Orange)
                                binding.breachesFoundText.text = this.requireContext().resources.getQuantityString(R.plurals.issue_found, sorted.size)
                                binding.breachesFoundText.setTextAppearance(R.style.BodyM140_Black_Primary_4_100)

                                binding.breachFoundOne.root.visibility = View.VISIBLE
                                binding.breachFoundTwo.root.visibility = View.GONE

                                val item1 = sorted[0]
                                bindCautionThreat(item1, binding.breachFoundOne)
                            }
                            if (sorted.size >= 2) {
                                binding.breachFoundTwo.root.visibility = View.VISIBLE
                                val item2 = sorted[1]
                                bindCautionThreat(item2, binding.breachFoundTwo)
                            }
                            if (sorted.size > 2) {
                                binding.viewAllBreachesButton.visibility = View.VISIBLE
                            } else {
                                binding.viewAllBreachesButton.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }.observe(viewLifecycleOwner, FunctionObserver(UnitFunction))
        binding.viewAllBreachesButton.setOnClickListener(ActionClickListener(this, 0))
    }

    /**
     * Shows the breach-count block and the separator, and hides the apps-scanned, threats-found
     * and not-protected blocks. It shows the last-check label only when the label has text and
     * never hides it.
     */
    private fun showRedStatus() {
        binding.scanStatusIcon.setImageResource(R.drawable.ic_leading_card_status_red)
        binding.numOfBreachesFoundLayout.visibility = View.VISIBLE
        binding.numOfAppsScannedLayout.visibility = View.GONE
        binding.numOfThreatsFoundLayout.visibility = View.GONE
        binding.separatorLine.visibility = View.VISIBLE
        binding.deviceNotProtectedLayout.visibility = View.GONE
        if(binding.lastCheckText.text.isNotEmpty()) {
            binding.lastCheckText.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the breach count and all three detail rows and shows the scan-summary blocks instead;
     * the last-check label follows the same non-empty rule as the red look.
     */
    private fun showBlueStatus() {
        binding.scanStatusIcon.setImageResource(R.drawable.ic_leading_card_status_blue)
        binding.numOfBreachesFoundLayout.visibility = View.GONE
        binding.breachFoundOne.root.visibility = View.GONE
        binding.breachFoundTwo.root.visibility = View.GONE
        binding.breachFoundThree.root.visibility = View.GONE

        binding.numOfAppsScannedLayout.visibility = View.VISIBLE
        binding.numOfThreatsFoundLayout.visibility = View.VISIBLE
        binding.separatorLine.visibility = View.GONE
        binding.deviceNotProtectedLayout.visibility = View.GONE

        if(binding.lastCheckText.text.isNotEmpty()) {
            binding.lastCheckText.visibility = View.VISIBLE
        }
    }

    /**
     * Fills one row from a scan threat. With app info, the row shows the initials of the threat
     * name and sets the icon INVISIBLE, which keeps its space. Without app info, it shows the
     * malicious-file icon on a light red tint.
     */
    private fun bindScanThreat(threat: DeviceScanThreat, itemBinding: DashboardItemBinding) {
        itemBinding.itemStatusIcon.apply {
            setVisibility(View.VISIBLE)
        }

        val appInfo = threat.ixveTecInfo.appInfo
        val container = itemBinding.root
        val appIcon = itemBinding.itemIcon
        val threatInfo = threat.ixveTecInfo

        if (appInfo != null) {
            itemBinding.itemText.apply { setVisibility(View.VISIBLE) }
            appIcon.setVisibility(View.INVISIBLE)
            itemBinding.itemText.setText(threatInfo.name.getInitials())
        } else {
            itemBinding.itemText.setVisibility(View.GONE)
            appIcon.let {
                it.setVisibility(View.VISIBLE)
                it.setImageResource(R.drawable.ic_alert_malicious_file)
                it.setBackgroundTintList(ColorStateList.valueOf(getColor(container.context, R.color.light_red_color)))
            }
        }
        itemBinding.itemStatusIcon.setImageResource(R.drawable.ic_status_breached)
        itemBinding.itemNameText.text = threatInfo.name
        // The threat value goes through the injected formatter instead of being shown raw.
        itemBinding.valueText.text = securityUtils.describeResource(threatInfo.threat)

        // The detail button and the whole row each get a listener carrying the same threat, with
        // the numbers 1 and 0 respectively.
        itemBinding.navigateToDetailsButton.setOnClickListener(ViewActionClickListener(this, threat, 1))

        container.setOnClickListener(MultiClickListener(this, threat, 0))
    }

    /**
     * Fills one row from a caution item. The item supplies the icon, status icon, title and
     * message, and the icon gets an orange tint while the initials text stays INVISIBLE.
     */
    private fun bindCautionThreat(item: DeviceCautionThreat, itemBinding: DashboardItemBinding) {
        itemBinding.itemStatusIcon.apply {
            setVisibility(View.VISIBLE)
        }
        itemBinding.itemText.apply {
            setVisibility(View.INVISIBLE)
        }
        itemBinding.itemIcon.let {
            it.setVisibility(View.VISIBLE)
            // Loads the drawable through the resource provider's context and takes the tint colour
            // from the row's own context.
            it.setImageDrawable(getDrawable(resourceManager.context,item.threatIcon))
            it.setImageTintList(ColorStateList.valueOf(getColor(itemBinding.root.context,R.color.orange_tertiary_color)))
        }
        itemBinding.itemStatusIcon.setImageResource(item.statusIcon)
        itemBinding.itemNameText.text = item.title
        itemBinding.valueText.text = item.message
        itemBinding.navigateToDetailsButton.setOnClickListener(HolderClickListener(this, item, 0))
        itemBinding.root.setOnClickListener(ItemClickListener(this, item, 0))
    }
}
