/*
 * onCreateView runs inject, inflates the layout from getLayoutId and binds its views with
 * ButterKnife, and onDestroyView unbinds them. renderState and onFeatureAction pass state and
 * actions on to headerSection, which each subclass provides.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.ui.state.HeaderState
import app.ui.state.ItemType
import butterknife.ButterKnife
import butterknife.Unbinder
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import javax.inject.Inject

/**
 * A feature section whose layout holds a [FeatureSectionHeader]; [inject] supplies the presenter
 * before the layout is inflated and bound.
 */
abstract class BaseFragment<P : Any> : Fragment() {

    /**
     * Set by [inject]; reading it before that throws.
     */
    @Inject
    lateinit var presenter: P

    abstract var headerSection: FeatureSectionHeader

    private var unbinder: Unbinder? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // inject runs on every view creation, so a recreated view injects again.
        inject()
        val view = inflater.inflate(getLayoutId(), container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        // Unbinding before super.onDestroyView releases the bound views, and clearing unbinder
        // keeps a second destroy from unbinding twice.
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    open fun renderState(state: HeaderState) {
        headerSection.stateModel = state
    }

    open fun onFeatureAction(action: ItemType) {
        headerSection.action = action
    }
}
