/*
 * In onCreateView the fragment first calls loadBreaches, then inflates the layout from
 * getLayoutResId and binds the subclass's annotated views with ButterKnife; onDestroyView releases
 * those bindings. The state and action callbacks pass their values to headerSection, which the
 * subclass supplies.
 */
package app.base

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

/**
 * A feature section whose layout holds a [FeatureSectionHeader]. [loadBreaches] injects the
 * section before its layout is inflated and bound.
 */
abstract class BaseFragment<V : Any> : Fragment() {

    abstract var headerSection: FeatureSectionHeader

    private var unbinder: Unbinder? = null

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun loadBreaches()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        loadBreaches()
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(getLayoutResId(), container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        // Cleared so that a later onDestroyView does not unbind again and the destroyed views are
        // no longer held.
        unbinder = null
        super.onDestroyView()
    }

    open fun onFeatureStateChanged(featureState: HeaderState) {
        headerSection.stateModel = featureState
    }

    open fun onFeatureActionClicked(featureAction: ItemType) {
        headerSection.action = featureAction
    }
}
