/*
 * Subclasses give the layout id, the header view and the injection step; the base keeps the
 * ButterKnife binding from onCreateView until onDestroyView and forwards header states to
 * headerSection through updateState.
 */
package featurebase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.ui.state.HeaderState
import butterknife.ButterKnife
import butterknife.Unbinder
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader

/**
 * A feature section whose layout holds a [FeatureSectionHeader]. [attachPresenter] injects the
 * section before its layout is inflated and bound.
 */
abstract class BaseFragment<P : Any> : Fragment() {

    abstract var headerSection: FeatureSectionHeader

    private var unbinder: Unbinder? = null

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun attachPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        attachPresenter()
        // Passing false leaves attaching the view to the fragment manager, while the container
        // still supplies layout parameters.
        val view = inflater.inflate(getLayoutResId(), container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        // Cleared so that a later onCreateView starts a fresh binding rather than keeping the old
        // one.
        unbinder = null
        super.onDestroyView()
    }

    open fun updateState(stateModel: HeaderState) {
        headerSection.stateModel = stateModel
    }
}
