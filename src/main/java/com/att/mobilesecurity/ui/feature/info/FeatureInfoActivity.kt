/*
 * Screen that shows a feature info topic as a scrolling list of title and description entries. The
 * topic comes from the launching intent's INFO_BUNDLE_KEY extra. onCreate injects the presenter
 * from a lazily built component and asks it to show the topic; the presenter calls back openTopic,
 * which installs the list adapter.
 */
package com.att.mobilesecurity.ui.feature.info

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.components.ServiceLocator
import app.info.FeatureInfoBinder
import app.info.InfoNavigator
import app.info.InfoScreen
import app.info.InfoTopic
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import app.settings.SettingsHost

class FeatureInfoActivity : AttOneAppBaseFeatureCategoryActivity(), InfoNavigator {

  @BindView(R.id.feature_info_content)
  lateinit var contentView: RecyclerView
  lateinit var presenter: InfoScreen

  /**
   * Built on first access from the settings host's intent handler, with this activity wrapped in a
   * FeatureInfoBinder.
   */
  private val componentLazy = lazy {
    ServiceLocator.get(SettingsHost::class.java).settingsIntentHandler
        .getBuilder(FeatureInfoSubcomponent.Factory::class.java)
        .createFeatureInfoComponent(FeatureInfoBinder(this))
  }
  private val component: FeatureInfoSubcomponent
    get() = componentLazy.value

  override fun get(): Any = component

  override fun getLayoutResId() = R.layout.activity_information

  /**
   * Throws if the extra is missing or is not an InfoTopic.
   */
  override fun getScreenTitle() = getString((intent.getSerializableExtra("INFO_BUNDLE_KEY") as InfoTopic).toolbarTitleResId)

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection must come before presenter is used, since presenter is lateinit.
    component.inject(this)
    presenter.showTopic(intent.getSerializableExtra("INFO_BUNDLE_KEY") as InfoTopic)
  }

  override fun onStart() {
    super.onStart()
    presenter.showLoading()
  }

  /**
   * The adapter is built from the intent's topic, which is read again here.
   */
  override fun openTopic(topic: InfoTopic) {
    contentView.layoutManager = LinearLayoutManager(contentView.context)
    val topic = intent.getSerializableExtra("INFO_BUNDLE_KEY") as InfoTopic
    contentView.adapter = FeatureInfoAdapter(topic)
    contentView.setHasFixedSize(false)
  }
}
