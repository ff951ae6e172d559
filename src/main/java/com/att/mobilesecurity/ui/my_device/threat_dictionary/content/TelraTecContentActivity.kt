/*
 * Shows the detail of one threat dictionary entry. onCreate injects a ThreatActionListener
 * presenter through a lazily built component, then hands it the TelraTecContent read from the
 * intent. onDetailsRequested fills every text and image view from the entry's resource ids and
 * builds a spoken label for the security impact row. getScreenTitle reads the same extra again to
 * make the title, and onStart calls onDismiss on the presenter each time the screen starts.
 */
package com.att.mobilesecurity.ui.my_device.threat_dictionary.content

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import components.ComponentFinder
import app.di.providers.AppComponent
import threat.ui.ThreatActionListener
import threat.ui.ThreatDetailListener
import threat.ui.TelraTecContent
import threatcontent.TelraTecContentModule

/**
 * Detail screen for one dictionary entry, passed as a serialized TelraTecContent under
 * INTENT_EXTRA_KEY.
 */
class TelraTecContentActivity : AttOneAppBaseFeatureCategoryActivity(), ThreatDetailListener {
    @BindView(R.id.threat_dictionary_content_icon)
    lateinit var icon: ImageView
    @BindView(R.id.content_title_text)
    lateinit var contentTitleText: TextView
    @BindView(R.id.content_description_text)
    lateinit var contentDescriptionText: TextView
    @BindView(R.id.content_title_secondary_text)
    lateinit var contentTitleSecondaryText: TextView
    @BindView(R.id.content_description_secondary_text)
    lateinit var contentDescriptionSecondaryText: TextView
    @BindView(R.id.security_impact_title_text)
    lateinit var securityImpactTitleTextView: TextView
    @BindView(R.id.security_impact_icon)
    lateinit var securityImpactIcon: ImageView
    @BindView(R.id.security_impact_value)
    lateinit var securityImpactValue: TextView
    @BindView(R.id.security_impact_title_container)
    lateinit var securityImpactTitleContainer: LinearLayout

    /**
     * Set by the inject call in onCreate, which must run before onStart uses it.
     */
    lateinit var presenter: ThreatActionListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        telraTecContentComponent.inject(this)

       // The cast is not nullable, so the launching intent must carry a TelraTecContent
       // under this key or onCreate throws.
       presenter.onThreatSelected(intent.getSerializableExtra("INTENT_EXTRA_KEY") as TelraTecContent)
    }

    override fun onStart() {
        super.onStart()
        presenter.onDismiss()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_threat_dictionary_content
    }

    override fun getScreenTitle(): String {
        // Deserializes the extra again instead of keeping it in a field, and fails the same way as
        // onCreate if it is missing or of another type.
        val content = intent.getSerializableExtra("INTENT_EXTRA_KEY") as TelraTecContent
        // title is a string resource id, resolved to text here.
        return getString(content.title)
    }

    // Screen component, built on first use from the application's parent component
    private val telraTecContentComponent: TelraTecContentComponent by lazy {
        (ComponentFinder.findComponent(AppComponent::class.java, TelraTecContentComponent.ParentComponent::class.java) as TelraTecContentComponent.ParentComponent)
            .telraTecContentComponentBuilder(TelraTecContentModule(this))
            .build() as TelraTecContentComponent
    }

    override fun getComponent(): Any = telraTecContentComponent

    /**
     * Every field used is a resource id: text views take string ids through setText, and image
     * views take drawable ids.
     */
    override fun onDetailsRequested(item: TelraTecContent) {
        contentTitleText.setText(item.contentTitle)
        contentDescriptionText.setText(item.contentDescription)
        contentTitleSecondaryText.setText(item.contentSecondaryTitle)
        contentDescriptionSecondaryText.setText(item.contentSecondaryDescription)
        icon.setImageResource(item.iconWithBackground)
        securityImpactTitleTextView.setText(item.title)
        securityImpactIcon.setImageResource(item.securityImpact.icon)
        securityImpactValue.setText(item.securityImpact.title)
        // Joined with no separator, so the label is the heading text directly followed by the
        // impact value; it reads securityImpactValue.text, so it must stay after the setText
        // above.
        securityImpactTitleContainer.contentDescription = getString(R.string.my_device_threat_dictionary_security_impact) +securityImpactValue.text
    }
}
