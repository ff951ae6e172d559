package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import javax.inject.Inject

/**
 * A feature section whose layout holds a [FeatureSectionHeader]. [injectComponent] supplies the
 * screen before the layout is inflated and bound.
 */
abstract class BaseFragment<S : Any> : Fragment() {

    /**
     * Set by [injectComponent]; reading it before that throws.
     */
    @Inject
    lateinit var screen: S

    private var unbinder: Unbinder? = null

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun getSectionHeader(): FeatureSectionHeader

    abstract fun injectComponent()

    fun screen(): S = screen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        injectComponent()
        val view = inflater.inflate(getLayoutResId(), container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }
}
