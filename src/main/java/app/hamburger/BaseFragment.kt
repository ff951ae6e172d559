package app.hamburger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.ui.state.ItemType
import butterknife.ButterKnife
import butterknife.Unbinder
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import javax.inject.Inject

/**
 * A feature section whose layout holds a [FeatureSectionHeader]. [injectComponent] supplies the
 * presenter before the layout is inflated and bound.
 */
abstract class BaseFragment<P : Any> : Fragment() {

    /**
     * Set by [injectComponent]; reading it before that throws.
     */
    @Inject
    lateinit var presenter: P

    private var unbinder: Unbinder? = null

    @LayoutRes
    abstract fun layoutId(): Int

    abstract fun featureSectionHeader(): FeatureSectionHeader

    abstract fun injectComponent()

    fun presenter(): P = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        injectComponent()
        val view = inflater.inflate(layoutId(), container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    open fun onFeatureAction(action: ItemType) {
        featureSectionHeader().action = action
    }
}
