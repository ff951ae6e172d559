package app.securityview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.state.HeaderState
import app.ui.state.ItemType
import butterknife.ButterKnife
import butterknife.Unbinder
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import javax.inject.Inject

/**
 * A security feature section: its layout starts with a [FeatureSectionHeader] that shows the
 * feature's state and action, and its presenter is injected by [prepareViews].
 */
abstract class SecurityFeatureFragment<P : Any> : Fragment() {

    /**
     * Set when [prepareViews] injects this fragment; reading it before that throws.
     */
    @Inject
    lateinit var presenter: P

    private var unbinder: Unbinder? = null

    abstract val layoutResId: Int

    abstract val header: FeatureSectionHeader

    /**
     * Injects the presenter and the fragment's other dependencies. Runs before the layout is
     * inflated.
     */
    abstract fun prepareViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        prepareViews()
        // attachToRoot is false: the fragment manager adds the returned view to the container.
        val view = inflater.inflate(layoutResId, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    open fun showState(stateModel: HeaderState) {
        header.stateModel = stateModel
    }

    open fun showAction(action: ItemType) {
        header.action = action
    }
}
