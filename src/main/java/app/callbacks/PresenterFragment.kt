/*
 * A base Fragment that inflates and binds a subclass's layout and ties its presenter to the view
 * lifecycle. onCreateView runs initialize() before inflating getLayoutId() and binding views with
 * ButterKnife. onViewCreated then calls onConfirm, and onDestroyView calls onCancel before
 * unbinding. The card callbacks write straight to the header returned by getSectionHeader().
 */
package app.callbacks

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
 * Abstract callbacks to bootstrap attachment of our presenters to a Fragment
 */
abstract class PresenterFragment<P : LifecycleListener> : Fragment(), CardActionListener {
    private lateinit var unbinder: Unbinder

    private lateinit var presenter: P

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun initialize()
    abstract fun getSectionHeader(): FeatureSectionHeader
    fun getPresenter(): P {
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initialize()
        val view = inflater.inflate(getLayoutId(), container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onConfirm()
    }

    override fun onDestroyView() {
        // onCancel runs before unbind, while the bound views are still set.
        presenter.onCancel()
        unbinder.unbind()
        super.onDestroyView()
    }

    override fun onBind(action : ItemType) {
        getSectionHeader().action = action
    }

    override fun onRender(stateModel : HeaderState) {
        getSectionHeader().stateModel = stateModel
        // The content description joins the title text, the status icon description and the status
        // text with single spaces, read after the new state is set.
        getSectionHeader().contentDescription = "${getSectionHeader().title.text} " +
                "${getSectionHeader().statusIcon.contentDescription} ${getSectionHeader().statusText.text}"
    }
}
