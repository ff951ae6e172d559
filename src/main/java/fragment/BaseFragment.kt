/*
 * Keeps a ButterKnife binding for the view's lifetime: it is made in onCreateView after injection
 * and inflation, and released in onDestroyView before the superclass runs; subclasses supply the
 * layout id, the injection step and the header view.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader

/**
 * A feature section whose layout holds a [FeatureSectionHeader]. [injectDependencies] runs before
 * the layout is inflated and bound.
 */
abstract class BaseFragment<P : Any> : Fragment() {

    private var unbinder: Unbinder? = null

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun getHeaderSectionView(): FeatureSectionHeader

    abstract fun injectDependencies()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        injectDependencies()
        val view = inflater.inflate(getLayoutResId(), container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        // Unbinding clears the bound view fields; the null check covers a destroy with no earlier
        // bind.
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }
}
